/*
 * Supplies ViewPager pages for brand-new car models, showing name, engine power, transmission,
 * price, an optional bank-pricing line and the first image. instantiateItem creates the inflater
 * on first use, builds the page through getFeaturedModelView and adds it to the container;
 * destroyItem removes it. The bound view fields belong to the adapter, not to a page. Each new
 * page rebinds them, so they point at the page built most recently.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.List;
import java.util.Locale;

public class FeaturedModelsPagerAdapter extends PagerAdapter {

    private Context mCtx;
    private List<BrandNewModels.BrandNewModelData> mItems;
    private LayoutInflater mInflater;
    private View.OnClickListener mSlideClickListener;

    @BindView(R.id.image_layout)
    RelativeLayout image_layout;

    @BindView(R.id.img_model)
    ImageView img_model;

    @BindView(R.id.tv_transmission)
    TextView tv_transmission;

    @BindView(R.id.tv_engine_power)
    TextView tv_engine_power;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_model_name)
    TextView tv_model_name;

    @BindView(R.id.tv_brand_new_promotion)
    TextView tvBrandNewPromotion;

    @BindView(R.id.tv_monthly_pricing)
    TextView tvBankingPricing;

    @BindView(R.id.layout_view_more)
    LinearLayout layoutViewMore;

    /**
     * When true the promotion label is hidden; otherwise it is shown.
     */
    private Boolean isFeatured;

    private RelativeLayout.LayoutParams mImgLayoutParams;

    public FeaturedModelsPagerAdapter(Context mCtx,List<BrandNewModels.BrandNewModelData> mItems, Boolean isFeatured){
        this.mCtx = mCtx;
        this.mItems = mItems;
        this.isFeatured = isFeatured;
        mImgLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Utils.dpToPx(176, mCtx));
    }

    private View getFeaturedModelView(ViewGroup container, int position){
        View view = mInflater.inflate(R.layout.brand_new_model_item_layout, container, false);
        // Rebinds the adapter's fields to this new page's views, replacing those of any earlier
        // page.
        ButterKnife.bind(this, view);
        // Stores the position as text, such as "3". The same click listener is set on every page,
        // so this tag is what tells the pages apart.
        view.setTag(String.valueOf(position));
        view.setOnClickListener(mSlideClickListener);

        BrandNewModels.BrandNewModelData item = mItems.get(position);

        tv_model_name.setTypeface(Utils.mm(tv_model_name.getContext()));
        tv_model_name.setText(item.car_title);

        // With engine_power 150 and engine_power_type "hp" this shows "150 hp".
        tv_engine_power.setText(String.format(Locale.getDefault(), "%d %s", item.engine_power, item.engine_power_type));

        layoutViewMore.setVisibility(View.GONE);

        // Without meta or a transmission value, the transmission text keeps whatever the layout
        // defines.
        if(item.meta != null){
            if(item.meta.transmission != null){
                tv_transmission.setText(item.meta.transmission);
            }
        }


        tv_price.setText(item.price);

        // A price_digit of 0 hides the bank-pricing line; any other value shows the text from
        // getBankPricing.
        if(item.price_digit == 0){
            tvBankingPricing.setVisibility(View.GONE);
        }else{
            tvBankingPricing.setText(item.getBankPricing());
        }

        if(isFeatured){
            tvBrandNewPromotion.setVisibility(View.GONE);
        }else{
            tvBrandNewPromotion.setVisibility(View.VISIBLE);
        }

        // An empty image list loads the placeholder drawable. Otherwise the first image's large
        // URL is passed through Utils.appendSchemaToUrl, then loaded and cached on disk.
        Glide.with(img_model.getContext())
                .load(item.images.size() == 0 ?
                        R.drawable.placeholder :
                        Utils.appendSchemaToUrl(item.images.get(0).large))
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(img_model);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView( (View)object );
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The inflater is fetched on first use because getFeaturedModelView needs it and the
        // constructor does not create one.
        if(mInflater== null) {
            mInflater = (LayoutInflater) mCtx.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        }
        View view = getFeaturedModelView(container, position);
        container.addView(view, 0);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is its own root view, as returned by instantiateItem.
        return view.equals(object);
    }

    public void setSlideClickListener(View.OnClickListener listener){
        this.mSlideClickListener = listener;
    }

    @Override
    public float getPageWidth(int position) {
        // Every page takes 80% of the pager width, so part of the next page stays visible.
        return 0.8f;
    }
}
