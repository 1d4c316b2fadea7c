/*
 * Shows feature-comparison cards in a ViewPager, each with a title and an optional image, sized so
 * the next card shows at the edge. Tapping a card's container opens
 * BrandNewComparisonResultActivity with that card's model list in the "data" extra.
 * instantiateItem stores the card's views in fields and then attaches the click listener through
 * setClickListenerToContaiiner, so the listener goes on the container of the card just built.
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

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.HotCarsModel;
import com.daltevel.mmcarsdb.ui.BrandNewComparisonResultActivity;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class CarCompareInfoPagerAdapter extends PagerAdapter {

    public ArrayList<HotCarsModel.HotCarData.FeatureCompareData> featureCompareDatas;
    /**
     * These fields refer only to the most recently instantiated card; each instantiateItem call
     * overwrites them.
     */
    LinearLayout ll_container;
    ImageView ivInfoImage;
    TextView tv_info;
    private Context mContext;

    public CarCompareInfoPagerAdapter(Context context,
                                      ArrayList<HotCarsModel.HotCarData.FeatureCompareData> featureCompareDatas) {
        this.mContext = context;
        this.featureCompareDatas = featureCompareDatas;
    }


    @Override
    public int getCount() {
        return featureCompareDatas.size();
    }


    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public float getPageWidth(int position) {
        // Each page takes 0.87 of the pager width, leaving 13% for the neighbouring card.
        return 0.87f;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View itemView = inflater.inflate(R.layout.car_campare_info_layout, container, false);

        ll_container = (LinearLayout) itemView.findViewById(R.id.ll_info_container);
        ivInfoImage = (ImageView) itemView.findViewById(R.id.iv_info_image);
        tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        tv_info.setText(featureCompareDatas.get(position).title);
        // Without an image nothing is loaded, and the ImageView keeps whatever its layout gives
        // it.
        if (featureCompareDatas.get(position).image!=null){
            // The image value goes through appendSchemaToUrl before Glide loads it; the
            // placeholder is shown if loading fails.
            Glide.with(mContext).load(Utils.appendSchemaToUrl(featureCompareDatas.get(position).image)).error(R.drawable.placeholder).into(ivInfoImage);
        }
        container.addView(itemView, 0);

        //listener
        setClickListenerToContaiiner(position);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * position is captured as final, so each card's click opens its own models even after
     * ll_container is reassigned.
     */
    private void setClickListenerToContaiiner(final int position) {
        ll_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToComparisonResultActivity(featureCompareDatas.get(position).models);
            }
        });
    }

    private void goToComparisonResultActivity(ArrayList<String > models) {
        Intent intent = new Intent(mContext, BrandNewComparisonResultActivity.class);
        // The model list is put under the key "data".
        intent.putExtra("data", models);
        mContext.startActivity(intent);
    }
}
