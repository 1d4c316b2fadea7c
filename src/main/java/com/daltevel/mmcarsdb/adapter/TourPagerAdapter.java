/*
 * Feeds a ViewPager with full-page images from an array of drawable resource ids, one page per id.
 * instantiateItem inflates tour_slide_image and has Glide load the id into its ImageView, using
 * the same drawable as both placeholder and error image. It then adds the page to the container
 * and returns the page itself as the key, which isViewFromObject and destroyItem depend on.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;

public class TourPagerAdapter extends PagerAdapter {
    private Context context;
    int[] images;

    public TourPagerAdapter(Context c, int[] i) {
        context = c;
        this.images = i;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull final ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating against the container with attachToRoot set to false keeps the layout's own
        // size params, while leaving the attaching to the addView call below.
        final View view = layoutInflater.inflate(R.layout.tour_slide_image, container, false);
        final ImageView slideImage = view.findViewById(R.id.slideImage);
        Glide.with(context).load(images[position])
                .error(R.drawable.lplaceholder_big)
                .placeholder(R.drawable.lplaceholder_big)
                .diskCacheStrategy(DiskCacheStrategy.ALL).into(slideImage);
        container.addView(view,0);
        return view;
    }
}
