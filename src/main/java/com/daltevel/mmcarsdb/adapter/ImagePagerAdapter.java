/*
 * Supplies ViewPager pages of images in one of two modes, chosen by the constructor: a plain array
 * of image URLs, or a list of header items that may be stills, videos or panoramas.
 * instantiateItem inflates a slide, shows an "n/total" counter, loads the picture with Glide and
 * adds the slide to the container. A tap on a slide is routed by mode and item kind. Array mode
 * opens the full-screen viewer at that index. List mode opens the panorama viewer, the YouTube
 * player, or the full-screen viewer with only the stills.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.DetailListingHeaderImage;
import com.daltevel.mmcarsdb.ui.ImageFullView;
import com.daltevel.mmcarsdb.ui.kotlin.PanoramaViewActivity;
import com.daltevel.mmcarsdb.ui.YoutubeVideoPlayerActivity;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Used only in array mode, and null when the list constructor is used.
     */
    String[] images;
    String title;
    ArrayList<DetailListingHeaderImage> listings;

    /**
     * Selects the mode: false for the String[] constructor and true for the list constructor.
     * getCount, instantiateItem and the click handler all branch on it.
     */
    Boolean headerImage = false;

    public ImagePagerAdapter(Context context, String title, String[] image) {
        this.context = context;
        this.images = image;
        this.title = title;
    }

    public ImagePagerAdapter(Context context, String title, ArrayList<DetailListingHeaderImage> list) {
        this.context = context;
        this.listings = list;
        this.title = title;
        this.headerImage = true;
    }

    /**
     * Opens the full-screen viewer with still images only. The position is lowered by one for each
     * video or panorama before it in listings: for [video, image, image], tapping index 2 opens
     * still 1.
     */
    private void goToDetailImageView(int position) {
        ArrayList<String> list = new ArrayList<>();
        // Keeps the tapped index, because position is lowered inside the loop while the comparison
        // must use the original value.
        final int tapped = position;
        for (int i = 0; i < listings.size(); i++) {
            if (!listings.get(i).isVideo && !listings.get(i).isPanorama) {
                list.add(listings.get(i).imageUrl);
            } else if (i < tapped) {
                position = position - 1;
            }
        }

        // The stills' URLs in list order, sent to the viewer under "file".
        String[] images = new String[list.size()];
        images = list.toArray(images);

        if (!images[0].contains("android.resource://")) {
            if (images != null && images.length > 0) {
                Intent intent = new Intent(context, ImageFullView.class);
                intent.putExtra("file", images);
                intent.putExtra("position", position);
                intent.putExtra("title", title);
                // Starting an activity from a context that is not an Activity requires
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }
    }

    private void goToPanoramaActivity(int position) {
        // The item's imageUrl is passed as the panorama image address.
        context.startActivity(PanoramaViewActivity.Companion.newIntent(context, listings.get(position).imageUrl));
    }

    private void goToYoutubePlayerActivity(int position) {
        Intent intent = new Intent(context, YoutubeVideoPlayerActivity.class);
        // For video items imageUrl holds the value passed to the player under "data". The same
        // value serves as the YouTube id for the thumbnail.
        intent.putExtra("data", listings.get(position).imageUrl);
        context.startActivity(intent);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (headerImage) {
            return listings.size();
        } else {
            return images.length;
        }
    }

    /**
     * Opens the full-screen viewer over the whole images array at the given index. It is used in
     * array mode, where every page is a still.
     */
    public void goToFullView(Context c, int position) {
        Intent intent = new Intent(context, ImageFullView.class);
        intent.putExtra("file", images);
        intent.putExtra("position", position);
        intent.putExtra("title", title);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide_image, container, false);

        // position is captured for each page, so each slide's tap handler acts on its own index.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headerImage) {
                    if (listings.size() > 0 && position >= 0) {
                        if (listings.get(position).isPanorama) {
                            goToPanoramaActivity(position);
                        } else if (listings.get(position).isVideo) {
                            goToYoutubePlayerActivity(position);
                        } else {
                            goToDetailImageView(position);
                        }
                    }
                } else {
                    goToFullView(context, position);
                }
            }
        });

        ImageView slideImage = view.findViewById(R.id.slideImage);
        ImageView coverIcon = view.findViewById(R.id.iv_cover_icon);
        TextView countText = view.findViewById(R.id.tv_car_count);
        if (headerImage) {
            countText.setVisibility(View.VISIBLE);
            // The counter is one-based, so page index 2 of 5 items reads "3/5".
            countText.setText((position + 1) + "/" + listings.size());

            // Videos and panoramas get an overlay icon, play or 360, over the thumbnail, while
            // stills hide the icon. List-mode images skip Glide's disk cache.
            if (listings.get(position).isVideo) {
                coverIcon.setVisibility(View.VISIBLE);
                coverIcon.setImageResource(R.drawable.ic_play_circle_white);

                // For a video, imageUrl is treated as a YouTube video id and its 0.jpg thumbnail
                // is loaded. If loading fails, the youtube_error drawable is shown.
                String url = "https://img.youtube.com/vi/" + listings.get(position).imageUrl + "/0.jpg"; // default youtube thumbnail
                Glide.with(context)
                        .load(url)
                        .error(R.drawable.youtube_error)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(slideImage);
                container.addView(view, 0);
            } else if (listings.get(position).isPanorama) {
                coverIcon.setVisibility(View.VISIBLE);
                coverIcon.setImageResource(R.drawable.ic_three_sixty);

                Glide.with(context)
                        .load(listings.get(position).imageUrl)
                        .error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(slideImage);

                container.addView(view, 0);
            } else {
                coverIcon.setVisibility(View.GONE);
                Glide.with(context)
                        .load(listings.get(position).imageUrl)
                        .error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(slideImage);
                container.addView(view, 0);
            }
        } else {
            countText.setVisibility(View.VISIBLE);
            countText.setText((position + 1) + "/" + images.length);

            // Array mode shows a placeholder while loading, caches on disk in all forms and
            // center-crops the result.
            Glide.with(context)
                    .load(images[position])
                    .error(R.drawable.placeholder)
                    .placeholder(R.drawable.placeholder)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontTransform()
                    .centerCrop()
                    .into(slideImage);
            container.addView(view, 0);
        }
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the slide view itself.
        return view.equals(object);
    }
}
