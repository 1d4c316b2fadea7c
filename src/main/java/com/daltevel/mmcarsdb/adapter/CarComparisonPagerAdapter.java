/*
 * Pages through the cars being compared, one ViewPager page per BrandNewCompareModel, each with an
 * image, header values, a full-height spec ListView and a close icon. instantiateItem gets the
 * inflater on first use, and getSellCarInfoView builds the page. getSellCarInfoView stores the
 * page's views in shared fields that later helpers read, so setListviewHeight and
 * setCloseImageListener must run after those fields are assigned for the same page. The close icon
 * reports its page position through the ClickListener set with setOnItemClickListener; the adapter
 * itself does not remove the page.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewCompareModel;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class CarComparisonPagerAdapter extends PagerAdapter {
    private Context mCtx;
    private LayoutInflater mInflater;
    ArrayList<BrandNewCompareModel> brandNewCompareModels;

    /**
     * These view fields hold only the most recently built page; each getSellCarInfoView call
     * reassigns them.
     */
    TextView tvModelHeader, tvStartingPriceHeader, tvEnginePowerHeader,
            tvTransmissionHeader, tvFuelHeader;
    ImageView ivImage, imgClose;
    ListView lvSpec;
    private ClickListener onClickListener;

    public CarComparisonPagerAdapter(Context context, ArrayList<BrandNewCompareModel> brandNewCompareModels) {
        this.mCtx = context;
        this.brandNewCompareModels = brandNewCompareModels;
    }


    private View getSellCarInfoView(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.car_comparison_result_pager_layout, container, false);

        ivImage = (ImageView) view.findViewById(R.id.iv_image);
        tvModelHeader = (TextView) view.findViewById(R.id.tv_model_header);
        tvStartingPriceHeader = (TextView) view.findViewById(R.id.tv_starting_price_header);
        tvEnginePowerHeader = (TextView) view.findViewById(R.id.tv_engine_power_header);
        tvTransmissionHeader = (TextView) view.findViewById(R.id.tv_transmission_header);
        tvFuelHeader = (TextView) view.findViewById(R.id.tv_fuel_header);
        lvSpec = (ListView) view.findViewById(R.id.lv_spec);
        imgClose = (ImageView) view.findViewById(R.id.img_close);

        // The image loads only when feature_image is present; its medium URL goes through
        // appendSchemaToUrl, and the placeholder shows while loading and on error.
        if (brandNewCompareModels.get(position).feature_image != null) {
            Glide.with(mCtx).load(Utils.appendSchemaToUrl(brandNewCompareModels.get(position).feature_image.medium)).
                    placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(ivImage);
        }
        tvModelHeader.setText(brandNewCompareModels.get(position).name);
        tvStartingPriceHeader.setText(brandNewCompareModels.get(position).price);
        tvEnginePowerHeader.setText(brandNewCompareModels.get(position).engine_power);
        tvTransmissionHeader.setText(brandNewCompareModels.get(position).transmission);
        tvFuelHeader.setText(brandNewCompareModels.get(position).fuel_type);

        // Each page gets its own spec adapter, built from that model's
        // brandNewExpandableModelArrayList.
        BrandNewCompareInfoAdapter adapter = new BrandNewCompareInfoAdapter(mCtx, R.layout.car_comparison_result_pager_layout,
                brandNewCompareModels.get(position).brandNewExpandableModelArrayList);
        lvSpec.setAdapter(adapter);

        // Runs after setAdapter so the measuring loop sees this page's spec rows.
        setListviewHeight();
        setCloseImageListener(position);


        return view;
    }

    private void setCloseImageListener(final int position) {
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a listener registered after the page was built still
                // receives clicks.
                if (onClickListener != null) {
                    // position is the captured page index; for example, tapping close on the
                    // second page reports 1.
                    onClickListener.onItemClick(view, position);
                }
            }
        });
    }

    /**
     * Gives lvSpec a fixed height equal to all its rows plus dividers, so the whole spec list
     * shows without scrolling of its own. It measures at once with measure(0, 0), meaning
     * unspecified width and height, so each row takes its content size. Example: four rows of 50px
     * and a 1px divider give 200 + 3 = 203.
     */
    private void setListviewHeight() {
        Adapter listAdapter = lvSpec.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, lvSpec);

                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = lvSpec.getLayoutParams();
            params.height = totalHeight + (lvSpec.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
            lvSpec.setLayoutParams(params);
            lvSpec.requestLayout();

        }
    }

    @Override
    public int getCount() {
        return brandNewCompareModels.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched on first use; getSellCarInfoView requires it.
        if (mInflater == null) {
            mInflater = (LayoutInflater) mCtx.getSystemService
                    (Context.LAYOUT_INFLATER_SERVICE);
        }

        View view = getSellCarInfoView(container, position);
        // Index 0 puts the page at the front of the container's children; destroyItem removes this
        // same view object.
        container.addView(view, 0);

        return view;
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 90% of the pager width, showing part of the next car.
        return 0.9f;
    }

    public void setOnItemClickListener(ClickListener onItemClickListener) {
        onClickListener = onItemClickListener;
    }

    /**
     * Callback for the close icon; it receives the tapped view and its page position.
     */
    public interface ClickListener {
        void onItemClick(View view, int position);
    }
}
