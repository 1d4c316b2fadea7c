/*
 * Two-step picker on a non-swipeable pager: page 0 chooses a brand and page 1 chooses a model. A
 * brand event reloads page 1 for that brand id and switches to it. A model event routes the chosen
 * slug according to the "type" intent extra. Events are delivered on the main thread, with
 * registration in onCreate and removal in onDestroy. The two fragment fields are created up front
 * and replaced by the adapter when the pager hands back restored fragments.
 */
package com.daltevel.mmcarsdb.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.custom.views.NonSwipeableViewPager;
import com.daltevel.mmcarsdb.events.BrandNewEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseBrandModelForComparisonActivity extends MMCDBBaseActivity {

    @BindView(R.id.toolbar) Toolbar mToolbar;
    @BindView(R.id.view_pager) NonSwipeableViewPager viewPager;
    @BindView(R.id.tab_layout) TabLayout tabLayout;

    /**
     * Read only by setupViewPager, and nothing shown changes it from 0, so the pager opens on the
     * brand page.
     */
    private int mSelectedPage = 0;
    /**
     * Static, so its value is shared across instances and outlives the activity. Every onCreate
     * overwrites it from the intent, with null if the extra is absent.
     */
    public static String type;

    BrandForCarCompareFragment brandForCarCompareFragment;
    ModelForCarCompareFragment modelForCarCompareFragment;
    private FirebaseCrashlytics crashlytics;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_brand_model_for_comparison);
        ButterKnife.bind(this);
        // EventBus throws if an object registers twice, hence the check.
        if (!(EventBus.getDefault().isRegistered(this))) {
            EventBus.getDefault().register(this);
        }
        // initFirebase runs before the pager null check because crashlytics is used there.
        // initFragment must precede setupViewPager, which adds these instances to the adapter.
        initFirebase();
        getIntentData();
        setUpToolbar();
        initFragment();
        keepPagerFragment();

        if (viewPager!=null){
            setupViewPager(viewPager);
        }else {
            crashlytics.log("E/TAG : Viewpager Null in ChooseBranModelForComparisonActivity");
        }

        // Tabs are built from the adapter's pages, so the titles can only be set after this call.
        tabLayout.setupWithViewPager(viewPager);
        setTabbarTitle();
        addTouchListenerToTab();
    }

    private void initFragment() {
        brandForCarCompareFragment = new BrandForCarCompareFragment();
        modelForCarCompareFragment = new ModelForCarCompareFragment();
    }

    private void getIntentData(){
        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseBrand(BrandNewEvent.ChooseBrandEvent event){
        // Index 1 is the model page because setupViewPager adds the brand fragment first and the
        // model fragment second.
        modelForCarCompareFragment.reloadAndUpdateData(event.getBrandId());
        viewPager.setCurrentItem(1);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChooseModel(BrandNewEvent.ChooseModelEvent event){
        goToResultActivity(event.getSlug());
    }

    /**
     * Example: type "searchCar" opens the model details screen with extra "slug". Type "pick"
     * returns "newslug" with RESULT_OK and closes. A null or empty type starts the comparison
     * result screen with a one-element list under "data".
     */
    private void goToResultActivity(String pSlug){
        if (type != null && !type.equals("")){
            if (type.equals("searchCar")){
                Intent intent = new Intent(ChooseBrandModelForComparisonActivity.this, BrandNewModelDetailsActivity.class);
                intent.putExtra("slug", pSlug);
                startActivity(intent);
            }else {
                Intent intent = new Intent();
                intent.putExtra("newslug", pSlug);
                setResult(RESULT_OK, intent);
                finish();
            }
        }else {
            ArrayList<String> arrayList = new ArrayList<>();
            arrayList.add(pSlug);
            Intent intent = new Intent(ChooseBrandModelForComparisonActivity.this, BrandNewComparisonResultActivity.class);
            intent.putExtra("data", arrayList);
            startActivity(intent);
        }
    }

    private void setTabbarTitle() {
        // Assumes setupWithViewPager created exactly the two tabs; getTabAt would return null for
        // a missing index.
        tabLayout.getTabAt(0).setText("BRAND");
        tabLayout.getTabAt(1).setText("MODEL");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private void setupViewPager(ViewPager viewPager) {
        // The order of these two calls fixes the page indices that onChooseBrand and the tab touch
        // listener depend on.
        Adapter adapter = new Adapter(getSupportFragmentManager());
        adapter.addFragment(brandForCarCompareFragment);
        adapter.addFragment(modelForCarCompareFragment);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(mSelectedPage);
    }

    private void keepPagerFragment() {
        // With only two pages, a limit of 2 keeps both fragments instantiated whichever page is
        // showing.
        viewPager.setOffscreenPageLimit(2);
    }

    class Adapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragments = new ArrayList<>();

        public Adapter(FragmentManager fm) {
            super(fm);
        }

        public void addFragment(Fragment fragment) {
            mFragments.add(fragment);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its fragment manager holds no fragment for
            // the position yet.
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // After recreation the pager reuses restored fragments, so keep the fields on them.
            Object item = super.instantiateItem(container, position);
            // The type check tells the two pages apart, since the position is not examined here.
            if (item instanceof ModelForCarCompareFragment) {
                modelForCarCompareFragment = (ModelForCarCompareFragment) item;
            } else if (item instanceof BrandForCarCompareFragment) {
                brandForCarCompareFragment = (BrandForCarCompareFragment) item;
            }
            return item;
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void setUpToolbar() {
        mToolbar.setTitle(R.string.activity_comparison);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    // Tab taps are swallowed while the brand page is shown, so the model tab is reached only by picking a brand
    @SuppressLint("ClickableViewAccessibility")
    private void addTouchListenerToTab() {
        // Treats the TabLayout's first child as a strip holding one child view per tab.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent motionEvent) {
                    // Returning true consumes the touch, so neither tab reacts. On the model page
                    // the touch passes through, and tapping BRAND returns to page 0.
                    if (viewPager.getCurrentItem() == 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            });
        }
    }

    private void initFirebase(){
        crashlytics = FirebaseCrashlytics.getInstance();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including returns from the screens this activity opens.
        MMCDBApp.track(ChooseBrandModelForComparisonActivity.this, getResources().getString(R.string.activity_comparison));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
