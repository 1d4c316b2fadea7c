/*
 * Pages a list of InfoItem cards in a ViewPager, each inflated with an image, title and
 * description taken from resource ids. Every page takes 87 percent of the pager width, leaving the
 * rest to its neighbour. Tapping the first page opens BrandNewActivity and the second
 * DealerListsActivity; other positions get no click handler.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.InfoItem;
import com.daltevel.mmcarsdb.ui.BrandNewActivity;
import com.daltevel.mmcarsdb.ui.DealerListsActivity;

import java.util.List;

public class InfoPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<InfoItem> items;
    /**
     * These view fields point at the page instantiated last; setUpListener relies on ll_container
     * having just been set by instantiateItem, before another page overwrites it.
     */
    LinearLayout ll_container;
    ImageView imageView;
    TextView tv_title,tv_info;
    FragmentTransaction ft;

    public InfoPagerAdapter(Context ctx, List<InfoItem> items) {
        this.mContext = ctx;
        this.items = items;
    }

    /**
     * Chooses the click handler by page position; the cast throws ClassCastException unless
     * mContext is a FragmentActivity.
     */
    private void setUpListener(final int position) {
        ft = ((FragmentActivity)mContext).getSupportFragmentManager().beginTransaction();
        switch (position) {
            case 0:
                ll_container.setOnClickListener(brandNewCarsListener);
                break;
            case 1:
                ll_container.setOnClickListener(dealerCarsListener);
                break;
        }
    }
    View.OnClickListener brandNewCarsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent mainIntent = new Intent(mContext, BrandNewActivity.class);
            mContext.startActivity(mainIntent);
        }
    };
    View.OnClickListener dealerCarsListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent mainIntent = new Intent(mContext, DealerListsActivity.class);
            // Only the dealer list is started with FLAG_ACTIVITY_NEW_TASK; the brand-new screen
            // uses a plain intent.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(mainIntent);
        }
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater)
                mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.info_item_view, container, false);
        // The tag is the position as text, e.g. "0" for the first page.
        view.setTag(String.valueOf(position));
        final InfoItem item = items.get(position);
        ll_container = (LinearLayout) view.findViewById(R.id.ll_info_container);
        imageView = (ImageView) view.findViewById(R.id.iv_info_image);
        tv_title = (TextView) view.findViewById(R.id.tv_info_title);
        tv_info = (TextView) view.findViewById(R.id.tv_info);
        imageView.setImageResource(item.getImage());
        tv_title.setText(mContext.getString(item.getTitle()));
        tv_info.setText(mContext.getString(item.getDescription()));
        setUpListener(position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as the key object.
        return view.equals(object);
    }

    @Override
    public float getPageWidth(int position) {
        return 0.87f;
    }
}
