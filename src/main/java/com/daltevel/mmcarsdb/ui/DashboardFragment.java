/*
 * Shows the user's dashboard: a profile header, a self-rotating pager of customer quotes, a
 * sell-option list and tiles that open other screens. onCreateView binds the views with
 * ButterKnife, creates the presenter, then sets up the toolbar, progress dialog, click listeners
 * and both sliders. onStart asks the presenter for the profile, and the result comes back through
 * the view callbacks getProfile or getProfileError. mMyProfile caches the last profile for the
 * edit screen, and mProgressDialog is shown before each fetch and dismissed by either callback or
 * onDestroy. All registered clicks go through one onClick switch on the view id, and the quote
 * switcher is stopped in onStop and restarted in onResume.
 */
package com.daltevel.mmcarsdb.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.adapter.InfinitePagerAdapter;
import com.daltevel.mmcarsdb.adapter.SellCarInfoRecyclerAdapter;
import com.daltevel.mmcarsdb.adapter.SliderAdapter;
import com.daltevel.mmcarsdb.custom.views.InfiniteViewPager;
import com.daltevel.mmcarsdb.models.CustomerSay;
import com.daltevel.mmcarsdb.models.Profile;
import com.daltevel.mmcarsdb.mvp.presenters.DashboardFragmentPresenter;
import com.daltevel.mmcarsdb.mvp.views.DashboardFragmentView;
import com.daltevel.mmcarsdb.util.CallPhoneNumbersUtil;
import com.daltevel.mmcarsdb.util.Constant;
import com.daltevel.mmcarsdb.util.PrefUtils;
import com.daltevel.mmcarsdb.util.SlideSwitcher;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardFragment extends Fragment implements DashboardFragmentView, View.OnClickListener {

    public final static String IS_PREMIUM = "is_premium";
    /**
     * Intent extra key that startOrdersActivity puts as true when it opens the orders screen.
     */
    public static final String FROM_DASHBOARD = "from_dasboard";
    @BindView(R.id.rootLayout)
    FrameLayout rootLayout;
    @BindView(R.id.rl_user_info)
    RelativeLayout rl_user_info;
    @BindView(R.id.img_photo)
    ImageView img_photo;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_seller_type)
    TextView tv_seller_type;
    @BindView(R.id.vpg_customer_say)
    InfiniteViewPager vpg_customer_say;
    @BindView(R.id.rl_inventory)
    RelativeLayout rl_inventory;
    @BindView(R.id.rl_sell_your_car)
    RelativeLayout rl_sell_your_car;
    @BindView(R.id.rl_savedcars)
    RelativeLayout rl_savedcars;
    @BindView(R.id.img_edit_profile)
    ImageView img_edit_profile;

    @BindView(R.id.rl_orders)
    RelativeLayout rl_orders;
    @BindView(R.id.rl_wallet)
    RelativeLayout rl_wallet;
    @BindView(R.id.tv_contact_info)
    TextView tvContactInfo;
    /**
     * Application context set in onCreateView and passed to the presenter, so the presenter does
     * not hold the activity.
     */
    Context context;
    @BindView(R.id.rl_save_search)
    RelativeLayout rl_save_search;
    ProgressDialog dialog;
    @BindView(R.id.rv_sell_type)
    RecyclerView rvSellType;
    LinearLayoutManager layoutManager;
    /**
     * One entry per quote, rebuilt by prepareCustomersSayData each time the view is created.
     */
    private List<CustomerSay> mSayList;
    private SlideSwitcher mSlideSwitcher;
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    @BindView(R.id.cv_sell_assist)
    CardView cvSellAssist;
    @BindView(R.id.cv_sell_myself)
    CardView cvSellMyself;
    @BindView(R.id.rl_sell_type)
    RelativeLayout rlSellType;
    private ProgressDialog mProgressDialog;
    /**
     * Stays null until a profile fetch succeeds, and startEditProfileActivity offers a retry
     * snackbar instead of opening the editor while it is null.
     */
    private Profile mMyProfile = null;
    DashboardFragmentPresenter presenter;
    private SellCarInfoRecyclerAdapter sellCarInfoRecyclerAdapter;
    /**
     * Starts as TOP_SPOT, and the sell-your-car tile sets it to FREE before opening the sell
     * options.
     */
    public CarType carType = CarType.TOP_SPOT;
    /**
     * Turns profile.seller_type codes into labels, for example "dealer" becomes "Dealer". A code
     * that is not listed, or null, gives null from get, and the TextView then shows empty text.
     */
    private final Map<String, String> sellerTypeMap = new HashMap<String, String>() {{
        put("private_seller", "Private Seller");
        put("dealer", "Dealer");
        put("showroom", "Showroom");
        put("buyer", "Buyer");
    }};

    /**
     * The framework rebuilds fragments through a public no-arg constructor, and newInstance uses
     * it as well.
     */
    public DashboardFragment() {
        // Required empty public constructor
    }

    public enum CarType {
        TOP_SPOT, FEATURED_CAR, FREE
    }

    /**
     * Any exception from dismiss is swallowed, so getProfile, getProfileError and onDestroy can
     * all call this without checking the dialog state first.
     */
    private void hideProgressDialog() {
        try {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {

        }
    }

    /**
     * The data must exist before SliderAdapter is built from mSayList. InfinitePagerAdapter wraps
     * it for the endless pager, and the 5 dp page margin is turned into pixels for the current
     * density. Clipping to padding is turned off so neighbouring pages can draw in the padding
     * area.
     */
    private void initCustomersSaySlider() {
        prepareCustomersSayData();
        SliderAdapter sliderAdapter = new SliderAdapter(getActivity().getApplicationContext(), mSayList);
        InfinitePagerAdapter infinitePagerAdapter = new InfinitePagerAdapter(sliderAdapter);
        vpg_customer_say.setAdapter(infinitePagerAdapter);
        vpg_customer_say.setClipToPadding(false);
        vpg_customer_say.setPageMargin(Utils.dpToPx(5, getContext()));
        initSlideSwitcher();
    }

    /**
     * Disabling nested scrolling hands scroll gestures on this list to the enclosing layout.
     */
    private void initSellCarInfoSlider() {
        rvSellType.setHasFixedSize(true);
        rvSellType.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        rvSellType.setLayoutManager(layoutManager);
        sellCarInfoRecyclerAdapter = new SellCarInfoRecyclerAdapter(getActivity());
        rvSellType.setAdapter(sellCarInfoRecyclerAdapter);
    }

    /**
     * Creates a new switcher on every call, which happens once for each onCreateView, and starts
     * auto-advancing vpg_customer_say at once.
     */
    private void initSlideSwitcher() {
        mSlideSwitcher = new SlideSwitcher();
        mSlideSwitcher.setViewPager(vpg_customer_say);
        mSlideSwitcher.startPageSwitcher();
    }

    public static DashboardFragment newInstance() {

        DashboardFragment dashboardFragment = new DashboardFragment();

        return dashboardFragment;
    }

    /**
     * Pairs quotes with names by index, with the loop bounded by the quotes array. arr_customers
     * therefore needs at least as many entries as arr_customers_say, or the lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    private void prepareCustomersSayData() {
        mSayList = new ArrayList<CustomerSay>();
        String say[] = getResources().getStringArray(R.array.arr_customers_say);
        String customerName[] = getResources().getStringArray(R.array.arr_customers);
        for (int i = 0; i < say.length; i++) {
            mSayList.add(new CustomerSay(say[i], customerName[i]));
        }
    }

    private void setUpListener() {
        rl_user_info.setOnClickListener(this);
        rl_inventory.setOnClickListener(this);
        rl_sell_your_car.setOnClickListener(this);
        img_edit_profile.setOnClickListener(this);
        rl_savedcars.setOnClickListener(this);
        rl_orders.setOnClickListener(this);
        tvContactInfo.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        rl_wallet.setOnClickListener(this);
        rl_save_search.setOnClickListener(this);
        cvSellAssist.setOnClickListener(this);
        cvSellMyself.setOnClickListener(this);
    }

    /**
     * The dialog is only built here, is shown by getProfileData, and touches outside it do not
     * close it.
     */
    private void setUpProgressDialog() {
        /************* For Profile *******************/
        mProgressDialog = new ProgressDialog(getActivity());
        mProgressDialog.setMessage(getString(R.string.label_loading));
        mProgressDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Casting to AppCompatActivity requires the host to be one that has a support action bar. The
     * up arrow it enables is handled in onOptionsItemSelected.
     */
    private void setUpToolBar() {
        getActivity().setTitle(getResources().getString(R.string.section_dashboard));
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * The role is stored in PrefUtils first, then the name, seller label and photo are filled in.
     */
    private void showProfileData(Profile profile) {
        PrefUtils.getInstance(getActivity()).setRole(profile.role);
        tv_name.setText(profile.name);
        tv_seller_type.setText(sellerTypeMap.get(profile.seller_type));
        //Glide for photo
        if (profile.images != null) {
            try {
                // Loads the thumb URL after Utils.appendSchemaToUrl, cropped to a circle, with
                // user_icon as both placeholder and error image. Glide.with rejects a destroyed
                // activity with IllegalArgumentException, which the catch below logs.
                Glide.with(getActivity())
                        .load(Utils.appendSchemaToUrl(profile.images.thumb))
                        .placeholder(R.drawable.user_icon)
                        .error(R.drawable.user_icon)
                        .circleCrop()
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                // The callback can arrive after the fragment is detached, when
                                // getResources would throw, so the tint is applied only while the
                                // fragment is added.
                                if (isAdded()) {
                                    img_photo.setColorFilter(getResources().getColor(R.color.mmcdb));
                                }
                                // Returning false lets Glide go on and place the error drawable
                                // itself.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                if (isAdded()) {
                                    // Clears any tint that an earlier failed load left on the
                                    // reused view.
                                    img_photo.setColorFilter(null);
                                }
                                // Returning false lets Glide set the loaded drawable into
                                // img_photo.
                                return false;
                            }
                        })
                        .into(img_photo);
            } catch (IllegalArgumentException | NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Swaps the main content for the sell-type panel, and clickCloseImageButton swaps them back.
     */
    private void showSellTypeView() {
        rlSellType.setVisibility(View.VISIBLE);
        llContainer.setVisibility(View.GONE);
    }

    private void startEditProfileActivity() {
        if (mMyProfile != null) {

            Intent i = new Intent(getActivity(), UpdateProfile.class);
            i.putExtra("data", mMyProfile);
            startActivity(i);

        } else {
            // Without a cached profile, the snackbar action refetches when online, or else shows a
            // no-connection snackbar.
            Utils.showSnack(rootLayout, R.string.cant_fetch_data, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Utils.isOnline(getActivity())) {
                        getProfileData();
                    } else {
                        Utils.showSnack(rootLayout, R.string.no_internet_conn);
                    }
                }
            });
        }
    }

    private void startInventoryActivity() {
        Intent i = new Intent(getActivity(), MainInventoryScreen.class);
        startActivity(i);

    }

    /**
     * Replaces the content of main_container and adds the transaction to the back stack, so Back
     * or the toolbar up button returns to this dashboard.
     */
    private void startMyWalletActivity() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MyWalletActivity fragment = MyWalletActivity.newInstance();
        fragmentTransaction.replace(R.id.main_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void startOrdersActivity() {
        Intent i = new Intent(getActivity(), OrdersActivity.class);
        i.putExtra(FROM_DASHBOARD, true);
        startActivity(i);

    }

    /**
     * Same replace-and-back-stack pattern, with ProfileFragment created through newInstance(true).
     */
    private void startProfileActivity() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        ProfileFragment fragment = ProfileFragment.newInstance(true);
        fragmentTransaction.replace(R.id.main_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    private void startSaveSearchActivity() {
        Intent i = new Intent(getActivity(), SaveSearchActivity.class);
        startActivity(i);
    }

    private void startSavedCarsActivity() {
        Intent i = new Intent(getActivity(), SavedCarsActivity.class);
        startActivity(i);
    }

    private void startSellAssistActivity() {
        Intent i = new Intent(getActivity(), PremiumAssistServiceActivity.class);
        startActivity(i);
    }

    /**
     * Same pattern, with SellOptionsFragment created through newInstance(false).
     */
    private void startSellYourCarActivity() {
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        SellOptionsFragment fragment = SellOptionsFragment.newInstance(false);
        fragmentTransaction.replace(R.id.main_container, fragment);
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    @OnClick(R.id.img_close)
    public void clickCloseImageButton() {
        rlSellType.setVisibility(View.GONE);
        llContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Success callback: it dismisses the dialog, caches the profile for the edit screen, then
     * fills the header.
     */
    @Override
    public void getProfile(Profile profile) {
        hideProgressDialog();
        mMyProfile = profile;
        showProfileData(profile);
    }

    /**
     * Offline it only shows a snackbar and sends no request. Online the dialog is shown first and
     * both result callbacks dismiss it. Since onStart calls this, the profile reloads each time
     * the fragment starts.
     */
    public void getProfileData() {
        if (Utils.isOnline(getActivity())) {
            mProgressDialog.show();
            presenter.getProfile();
        } else {
            Utils.showSnack(rootLayout, R.string.no_internet_conn);
        }
    }

    @Override
    public void getProfileError(String errorMassage) {
        hideProgressDialog();
        try {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getString(R.string.cant_fetch_data), Toast.LENGTH_SHORT).show();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Ids without a case do nothing.
        switch (v.getId()) {
            case R.id.rl_user_info:
                startProfileActivity();
                break;
            case R.id.rl_inventory:
                startInventoryActivity();
                break;
            case R.id.rl_sell_your_car:
                // Records FREE before the sell options are opened.
                carType = CarType.FREE;
                startSellYourCarActivity();
                break;
            case R.id.img_edit_profile:
                startEditProfileActivity();
                break;
            case R.id.rl_savedcars:
                startSavedCarsActivity();
                break;
            case R.id.rl_orders:
                startOrdersActivity();
                break;
            case R.id.rl_wallet:
                startMyWalletActivity();
                break;
            case R.id.rl_save_search:
                startSaveSearchActivity();
                break;
            case R.id.cv_sell_assist:
                startSellAssistActivity();
                break;
            case R.id.cv_sell_myself:
                // Selling by oneself opens an inline panel instead of another screen.
                showSellTypeView();
                break;

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.dashboard_fragment_layout, container, false);
        // Must run before any code below touches the bound views.
        ButterKnife.bind(this, view);
        context = getActivity().getApplicationContext();
        presenter = new DashboardFragmentPresenter(this, context);
        // Pairs with presenter.onDestroy in onDestroy.
        presenter.onCreate();
        CallPhoneNumbersUtil callPhoneNumbersUtil = new CallPhoneNumbersUtil();
        // Builds one sentence from the dashboard_contact string, the three phone constants and
        // during_office, then passes it with tvContactInfo and R.color.blue to yangonPhoneNumbers.
        callPhoneNumbersUtil.yangonPhoneNumbers(getActivity(), tvContactInfo, R.color.blue, context.getResources().getString(R.string.dashboard_contact) + " " + Constant.getPhoneOne() + ", " + Constant.getPhoneTwo() + " and " + Constant.getPhoneThree() + " " + context.getResources().getString(R.string.during_office));
        setUpToolBar();
        setUpProgressDialog();
        setUpListener();
        // Starts the quote auto-switcher, which onStop and onResume then stop and restart.
        initCustomersSaySlider();
        initSellCarInfoSlider();
        return view;
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so its window does not outlive the
        // fragment, and the presenter is released after that.
        hideProgressDialog();
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Popping the back stack returns to the fragment that replaced into main_container before
        // this one. The method returns true for every item, so every selection counts as handled.
        if (id == android.R.id.home) { // id of back button in toolbar is always android.R.id.home
            getActivity().getSupportFragmentManager().popBackStack();


        }
        return true;
    }

    @Override
    public void onResume() {
        // Resumes the page switching that onStop stopped.
        if (mSlideSwitcher != null) mSlideSwitcher.restartPageSwitcher();
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reports a view of this screen under the fragment_dashboard name.
        MMCDBApp.track(getActivity(), getString(R.string.fragment_dashboard));
        // Needed so that onOptionsItemSelected receives the up-arrow press.
        setHasOptionsMenu(true);
        getProfileData();

    }

    @Override
    public void onStop() {
        // Stops automatic page changes while the fragment is not visible.
        mSlideSwitcher.stopPageSwitcher();
        super.onStop();
    }
}
