/*
 * Builds the pages of a horizontal slider that offers three ways to list a car for sale: featured,
 * top spot and free. instantiateItem creates the inflater on first use and builds each page from
 * its position. The position selects the title, price, colors, icon and a list of benefit strings
 * loaded from resources in the constructor. The page and its sell button both carry the position
 * as a tag and share one click listener, which is read when the page is built, so it must be set
 * before pages are created. The page count comes from the constructor, and each page takes 90% of
 * the width.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.util.PrefUtils;

public class SellCarInfoPagerAdapter extends PagerAdapter {

    private String topSpotInfo[];
    private String premiumInfo[];
    private String freeInfo[];

    /**
     * Free featured listings left; above zero, this replaces the featured price text.
     */
    private int count = 0;
    /**
     * Only positions 0 to 2 get content, so any higher page keeps the plain layout.
     */
    private int sliderCount = 4;
    private LayoutInflater mInflater;
    private Context mCtx;
    private View.OnClickListener mSlideClickListener;
    private SimpleAdapter simpleAdapter;
    TextView tvPrice;

    public SellCarInfoPagerAdapter(Context context, int sliderCount, int count) {
        mCtx = context;
        this.topSpotInfo = mCtx.getResources().getStringArray(R.array.sell_car_info_topspot);
        this.premiumInfo = mCtx.getResources().getStringArray(R.array.sell_car_info_featured);
        this.freeInfo = mCtx.getResources().getStringArray(R.array.sell_car_info_free);

        this.sliderCount = sliderCount;
        this.count = count;
    }

    private View getSellCarInfoView(ViewGroup container, final int position) {

        final View view = mInflater.inflate(R.layout.sell_car_info_pager_layout, container, false);
        // The position tag lets the shared listener tell which page, or which page's button, was
        // clicked.
        view.setTag(position);
        view.setOnClickListener(mSlideClickListener);

        TextView tvTitle = view.findViewById(R.id.tv_title);
        LinearLayout paymentInfoBackground = (LinearLayout) view.findViewById(R.id.payment_info_background);

        tvPrice = view.findViewById(R.id.tv_price);
        TextView tvHighlight = view.findViewById(R.id.tv_highlight);
        ListView listView = view.findViewById(R.id.listView);
        Button sellButton = view.findViewById(R.id.btn_sell);
        ImageView ivSellIcon = view.findViewById(R.id.iv_sell_icon);

        sellButton.setTag(position);
        sellButton.setOnClickListener(mSlideClickListener);

        switch (position) {
            case 0:
                tvTitle.setText(mCtx.getString(R.string.lbl_tag_featured_car_upselling));
                sellButton.setText("SELL AS FEATURED CAR");
                sellButton.setBackgroundResource(R.drawable.button_featured_color);

                paymentInfoBackground.setBackgroundResource(R.color.featured);
                tvHighlight.setTextColor(ContextCompat.getColor(mCtx, R.color.featured));
                tvHighlight.setText(mCtx.getText(R.string.lbl_featured_highlight));
                ivSellIcon.setImageDrawable(ContextCompat.getDrawable(mCtx, R.drawable.ic_featured_white));

                // With count 2 the price reads "2 FREE featured listing left"; at 0 or below, the
                // featured price stored in preferences is shown instead.
                if (count > 0)
                    tvPrice.setText(Html.fromHtml((count + " FREE featured listing left")));
                else
                    tvPrice.setText(Html.fromHtml(PrefUtils.getInstance(mCtx).getFeatuedPrice()));

                // The featured page lists the strings from the sell_car_info_featured array.
                simpleAdapter = new SimpleAdapter(mCtx, R.layout.item_sell_car_info, premiumInfo);
                listView.setAdapter(simpleAdapter);
                break;
            case 1:
                tvTitle.setText(mCtx.getString(R.string.lbl_top_spot_car_upselling));
                // The top spot price always comes from preferences, with no free-count check.
                tvPrice.setText(Html.fromHtml(PrefUtils.getInstance(mCtx).getTopspotPrice()));
                sellButton.setText("SELL AS TOP SPOT CAR");
                sellButton.setBackgroundResource(R.drawable.button_green);
                paymentInfoBackground.setBackgroundResource(R.color.mmcdb);

                simpleAdapter = new SimpleAdapter(mCtx, R.layout.item_sell_car_info, topSpotInfo);
                ivSellIcon.setImageDrawable(ContextCompat.getDrawable(mCtx, R.drawable.ic_topspot_white));
                tvHighlight.setTextColor(ContextCompat.getColor(mCtx, R.color.mmcdb));
                tvHighlight.setText(mCtx.getText(R.string.lbl_topspot_highlight));
                listView.setAdapter(simpleAdapter);
                break;

            case 2:
                tvTitle.setText("FREE");
                // The free page hides the price entirely.
                tvPrice.setVisibility(View.GONE);
                sellButton.setText("SELL MY CAR");
                sellButton.setBackgroundResource(R.drawable.only_border_button);
                sellButton.setTextColor(ContextCompat.getColor(mCtx, R.color.secondary_text));

                simpleAdapter = new SimpleAdapter(mCtx, R.layout.item_sell_car_info, freeInfo);
                tvHighlight.setTextColor(ContextCompat.getColor(mCtx, R.color.secondary_text));
                tvHighlight.setText(mCtx.getText(R.string.lbl_free_highlight));
                listView.setAdapter(simpleAdapter);

                break;


            default:
                break;
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so it can be removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return sliderCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // The inflater is fetched once, on the first page built, and reused by getSellCarInfoView.
        if (mInflater == null)
            mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = getSellCarInfoView(container, position);
        container.addView(view, 0);
        // The built view is returned as the page key, which isViewFromObject compares by equals
        // and destroyItem removes.
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setSlideClickListener(View.OnClickListener itemClickListener) {

        mSlideClickListener = itemClickListener;
    }

    @Override
    public float getPageWidth(int position) {
        // Every page is 90% of the pager width, leaving part of the neighbouring page visible.
        return (0.9f);
    }

    /**
     * Array adapter that renders each string as HTML into the textView of the given layout,
     * reusing a recycled row when one is passed in.
     */
    private class SimpleAdapter extends ArrayAdapter<String> {
        int layoutResourceID;
        String data[] = null;
        Context mContext;

        SimpleAdapter(Context context, int resourceID, String[] _data) {
            super(context, resourceID, _data);
            layoutResourceID = resourceID;
            mContext = context;
            data = _data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = convertView;
            if (row == null) {
                LayoutInflater inflater = (LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                row = inflater.inflate(layoutResourceID, parent, false);
            }
            String content = data[position];
            TextView tv = row.findViewById(R.id.textView);
            // Entries may carry HTML markup, which is rendered rather than shown as literal text.
            tv.setText(Html.fromHtml(content));

            return row;
        }
    }
}
