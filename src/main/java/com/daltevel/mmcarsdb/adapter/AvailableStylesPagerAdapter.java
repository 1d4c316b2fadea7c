/*
 * Builds ViewPager pages for a list of styles, one page per entry. instantiateItem gets a
 * LayoutInflater the first time it is needed, has getFeaturedModelView inflate and fill a page,
 * adds the page to the container and records its position. destroyItem removes the page again.
 * isViewFromObject works because the page view itself is the key object returned to the pager.
 * Both click listeners should be set before pages are built, because each page takes them only
 * when it is created.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewModels;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.List;

public class AvailableStylesPagerAdapter extends PagerAdapter {

    private Context mCtx;
    private LayoutInflater mInflater;
    private List<BrandNewModels.BrandNewModelData.Styles> mItems;

    private View.OnClickListener mSlideClickListener;
    private View.OnClickListener mButtonClickListener;
    /**
     * Holds the position from the most recent instantiateItem call, which getPosition returns.
     */
    private int position;

    public AvailableStylesPagerAdapter(Context context, List<BrandNewModels.BrandNewModelData.Styles> items) {
        mCtx = context;
        mItems = items;
    }

    private View getFeaturedModelView(ViewGroup container, int position) {
        View view = mInflater.inflate(R.layout.brand_new_available_styles_layout, container, false);
        // Stores the page's position as a String tag on the page view, where a click listener that
        // receives the view can read it.
        view.setTag(String.valueOf(position));
        view.setOnClickListener(mSlideClickListener);
        ImageView ivModel = view.findViewById(R.id.img_model);
        TextView tvModelName = view.findViewById(R.id.tv_model_name);
        TextView tvPrice = view.findViewById(R.id.tv_price);
        Button btnCall = view.findViewById(R.id.btn_call);
        TextView tvDescription = view.findViewById(R.id.tv_description);

        BrandNewModels.BrandNewModelData.Styles style = mItems.get(position);

        tvModelName.setTypeface(Utils.mm(tvModelName.getContext()));
        tvModelName.setText(style.name);
        tvPrice.setText(style.price);
        // With no images the placeholder drawable is loaded. Otherwise the first image's large URL
        // is loaded after passing through Utils.appendSchemaToUrl. Load errors also fall back to
        // the placeholder.
        Glide.with(ivModel.getContext())
                .load((style.images.size() == 0) ? R.drawable.placeholder: Utils.appendSchemaToUrl(style.images.get(0).large))
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(ivModel);
        tvDescription.setText(style.description);
        tvDescription.setMovementMethod(new ScrollingMovementMethod());
        tvDescription.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the parent chain not to intercept this gesture, so a drag scrolls the
                // description instead of the pager. Returning false still lets the TextView handle
                // the touch itself.
                tvDescription.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        // Without a listener, the call button is left with no click handler.
        if(mButtonClickListener != null) btnCall.setOnClickListener(mButtonClickListener);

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
    public float getPageWidth(int position) {
        // With more than one style, each page takes 87% of the pager width, so part of the next
        // page shows (for example, three styles give three 0.87-wide pages). A single style fills
        // the whole width.
        return (mItems.size() > 1) ? 0.87f : 1;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mInflater == null) {
            // The inflater is created on the first page build and reused for every later page.
            mInflater = (LayoutInflater) mCtx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        View view = getFeaturedModelView(container, position);
        // The new page is inserted at index 0 among the container's children.
        container.addView(view, 0);

        this.position = position;

        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    public void setSlideClickListener(View.OnClickListener listener) {
        mSlideClickListener = listener;
    }

    public void setmButtonClickListener(View.OnClickListener listener) {
        mButtonClickListener = listener;
    }
}
