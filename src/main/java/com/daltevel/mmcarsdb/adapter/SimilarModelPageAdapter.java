/*
 * Pages through similar car listings in a ViewPager, each page showing the title, formatted price
 * and first image. Every page is 0.45 of the pager's width, so about two pages are visible at
 * once. instantiateItem inflates a page, tags it with its position, attaches the shared click
 * listener, and adds it to the container. destroyItem removes it, and isViewFromObject matches
 * because the page view itself is the key object.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.List;

public class SimilarModelPageAdapter extends PagerAdapter {

    private Context mCtx;
    private List<Listings.ListingsData> mItems;
    private RelativeLayout.LayoutParams mImgLayoutParams;
    private LayoutInflater mInflater;
    private View.OnClickListener mSlideClickListener;

    public SimilarModelPageAdapter(Context mCtx, List<Listings.ListingsData> mItems) {
        this.mCtx = mCtx;
        this.mItems = mItems;
        // One set of layout params, 100dp tall, is shared by every page's image layout.
        mImgLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dpToPx(100, mCtx));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        container.removeView((View) object);
    }

    @Override
    public int getCount() {

        return mItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched on first use and reused for later pages.
        if (mInflater == null) {
            mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View view = getSimilarModelView(container, position);
        container.addView(view, 0);
        return view;
    }

    private View getSimilarModelView(ViewGroup container, int position) {

        View itemView = mInflater.inflate(R.layout.similar_cars_item_layout, container,
                false);
        // The position is stored as a String tag so a click handler can tell which listing was
        // tapped.
        itemView.setTag(String.valueOf(position));
        // Only pages created after setSlideClickListener get the listener, and earlier pages keep
        // the old value.
        itemView.setOnClickListener(mSlideClickListener);
        RelativeLayout imgLayout = itemView.findViewById(R.id.image_layout);
        imgLayout.setLayoutParams(mImgLayoutParams);
        ImageView imgSlideItem = itemView.findViewById(R.id.img_model);
        TextView tvPrice = itemView.findViewById(R.id.tv_price);
        TextView tvModelName = itemView.findViewById(R.id.tv_model_name);
        final Listings.ListingsData item = mItems.get(position);
        tvModelName.setTypeface(Utils.mm(tvModelName.getContext()));
        tvModelName.setText(item.title);
        tvPrice.setText(Utils.formatCarPriceListings(Double.valueOf(item.price), mCtx));
        // A listing with no images loads the placeholder, and otherwise the first image's large
        // URL with a scheme added. Load errors also fall back to the placeholder.
        Glide.with(imgSlideItem.getContext())
                .load(item.images.size() == 0 ? (Object) R.drawable.placeholder : (Object) Utils.appendSchemaToUrl(item.images.get(0).large))
                .error(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imgSlideItem);
        return itemView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setSlideClickListener(View.OnClickListener listener) {
        this.mSlideClickListener = listener;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page fills 45% of the pager width, so two pages take 90%.
        return 0.45f;
    }

}
