/*
 * Supplies full-width ViewPager pages, one per BuyOnCarsDB entry, each showing its image and
 * title. instantiateItem gets the LayoutInflater on first use, builds the page with
 * getBuyOnCarsDBView and adds it to the container. destroyItem removes that same view, and
 * isViewFromObject relies on the page view itself being the key object.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BuyOnCarsDB;

import java.util.List;

public class BuyOnCarsDBPagerAdapter extends PagerAdapter {
    private Context mCtx;
    private LayoutInflater mInflater;
    /**
     * Held by reference; getCount and page building read it directly.
     */
    private List<BuyOnCarsDB> mItems;

    public BuyOnCarsDBPagerAdapter(Context context, List<BuyOnCarsDB> items) {
        this.mCtx = context;
        this.mItems = items;
    }

    private View getBuyOnCarsDBView(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.buy_on_carsdb_pager, container, false);
        // The tag is the page position as a string, so code can look the page up with
        // findViewWithTag.
        view.setTag(String.valueOf(position));

        ImageView imageView = (ImageView) view.findViewById(R.id.image_buy_on_cars_db);
        TextView titleView = (TextView) view.findViewById(R.id.title_buy_on_cars_db);
        TextView contentView = (TextView) view.findViewById(R.id.content_buy_on_cars_db);

        BuyOnCarsDB carsDB = mItems.get(position);

        // getImage is used as a drawable resource id for the background.
        imageView.setBackgroundResource(carsDB.getImage());
        titleView.setText(carsDB.getTitle());
        contentView.setText(carsDB.getContent());
        // The content text is set but kept hidden, so only the image and title show.
        contentView.setVisibility(View.GONE);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Created on the first page request rather than in the constructor; getBuyOnCarsDBView
        // depends on it being set first.
        if (mInflater == null) {
            mInflater = (LayoutInflater) mCtx.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
        }

        View view = getBuyOnCarsDBView(container, position);
        container.addView(view, 0);

        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view.equals(object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills the whole pager width.
        return 1f;
    }
}
