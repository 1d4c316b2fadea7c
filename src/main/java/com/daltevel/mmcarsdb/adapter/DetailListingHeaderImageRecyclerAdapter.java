/*
 * Shows a listing's header media as rows of plain images, YouTube video thumbnails and panoramas,
 * and opens the matching full-screen screen when a row's image is tapped. When the list is empty,
 * getItemCount inserts a local placeholder entry and records this in hasImage, which the click
 * path checks. onBindViewHolder chooses the overlay icon and image source from the row's isVideo
 * and isPanorama flags. It also keeps the title of the last plain image bound for the image
 * viewer. onClick uses the same flags to open the YouTube player, the panorama viewer, or
 * goToDetailImageView.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.DetailListingHeaderImage;
import com.daltevel.mmcarsdb.ui.ImageFullView;
import com.daltevel.mmcarsdb.ui.kotlin.PanoramaViewActivity;
import com.daltevel.mmcarsdb.ui.YoutubeVideoPlayerActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class DetailListingHeaderImageRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<DetailListingHeaderImage> listings;
    Context context;
    /**
     * Set to false when getItemCount has just added the placeholder entry, and onClick ignores
     * taps while it is false.
     */
    boolean hasImage;
    /**
     * Holds the title of the plain image row bound most recently, so it depends on which rows have
     * been shown. It is sent to the image viewer.
     */
    String title;

    public DetailListingHeaderImageRecyclerAdapter(Context context, ArrayList<DetailListingHeaderImage> listings) {
        this.context = context;
        this.listings = listings;
        this.hasImage = true;
    }

    @Override
    public int getItemCount() {
        // An empty list gets one entry whose imageUrl is an android.resource URI built from the
        // app package, so the header shows a local picture instead of nothing. The entry is added
        // to the caller's list, so the next call finds size 1 and sets hasImage back to true.
        // goToDetailImageView checks for the android.resource prefix, and that check still keeps
        // the placeholder from opening the viewer.
        if (listings.size() == 0) {
            DetailListingHeaderImage headerImage = new DetailListingHeaderImage();
            headerImage.imageUrl = Uri.parse("android.resource://" + R.class.getPackage().getName() + "/2131231311").toString();
            listings.add(headerImage);
            hasImage = false;
        } else {
            hasImage = true;
        }
        return listings.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            if (listings.get(position).isVideo) {
                // Each branch sets the icon's visibility because a recycled holder may still show
                // the icon of its previous row.
                viewHolder.ivCoverIcon.setVisibility(View.VISIBLE);
                viewHolder.ivCoverIcon.setImageResource(R.drawable.ic_play_circle_white);
                String youtubeLink = "https://img.youtube.com/vi/" + listings.get(position).imageUrl + "/0.jpg";
                Glide.with(context)
                        .load(youtubeLink)
                        .error(R.drawable.youtube_error)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(viewHolder.ivHeaderImage);
            } else if (listings.get(position).isPanorama) {
                viewHolder.ivCoverIcon.setVisibility(View.VISIBLE);
                viewHolder.ivCoverIcon.setImageResource(R.drawable.ic_three_sixty);
                Glide.with(context)
                        .load(listings.get(position).imageUrl)
                        .error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(viewHolder.ivHeaderImage);
            } else {
                viewHolder.ivCoverIcon.setVisibility(View.GONE);
                Glide.with(context)
                        .load(listings.get(position).imageUrl)
                        .error(R.drawable.placeholder)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(viewHolder.ivHeaderImage);
                // Only plain image rows update title.
                title = listings.get(position).title;
            }

        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // One layout serves every row; this adapter has no footer or second view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.detail_listing_header_image_item, parent, false);
        return new ViewHolder(view);

    }

    public Bitmap getBitmapFromUrl(String fileUrl) {

        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            URL url = new URL(fileUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

    }

    /**
     * Builds the array of plain image URLs for the viewer. For each video or panorama before the
     * tapped row, it lowers the position by one, so the position indexes that array. For example,
     * rows [video, image, panorama, image] with row 3 tapped give files [row 1, row 3] and
     * position 3 - 2 = 1.
     */
    private void goToDetailImageView(int position) {

        if (hasImage) {
            ArrayList<String> imgfile = new ArrayList<>();
            int clickedPosition = position;

            for (int i = 0; i < listings.size(); i++) {
                if (listings.get(i).isVideo || listings.get(i).isPanorama) {
                    if (i < clickedPosition) {
                        position--;
                    }
                } else {
                    imgfile.add(listings.get(i).imageUrl);
                }
            }

            // toArray fills the presized array, which gives the String[] sent as the file extra.
            String arr[] = new String[imgfile.size()];
            arr = imgfile.toArray(arr);

            if (arr.length > 0) {
                // A local android.resource URL in the first slot means the list holds only the
                // placeholder, and then no viewer opens. hasImage alone does not cover this once
                // getItemCount has run again.
                if (!arr[0].contains("android.resource://")) {
                    Intent intent = new Intent(context, ImageFullView.class);
                    intent.putExtra("file", arr);
                    intent.putExtra("position", position);
                    intent.putExtra("title", title);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed when context is not an
                    // Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        }

    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.iv_header_image)
        ImageView ivHeaderImage;
        @BindView(R.id.iv_cover_icon)
        ImageView ivCoverIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ivHeaderImage.setOnClickListener(this);
        }

        private void goToPanoramaActivity(int position) {
            // The panorama viewer receives the row's imageUrl through PanoramaViewActivity's
            // newIntent.
            context.startActivity(PanoramaViewActivity.Companion.newIntent(context, listings.get(position).imageUrl));
        }

        private void goToYoutubePlayerActivity(int position) {
            Intent intent = new Intent(context, YoutubeVideoPlayerActivity.class);
            // The row's imageUrl is sent in the data extra; for video rows this is the same value
            // used in the thumbnail path.
            intent.putExtra("data", listings.get(position).imageUrl);
            context.startActivity(intent);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored while hasImage is false, which getItemCount sets when it has just
            // inserted the placeholder.
            if (v.getId() == R.id.iv_header_image && hasImage && listings.size() > 0) {
                int position = getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) when the row no longer has an
                // adapter position, for example during removal, and indexing the list with -1
                // would throw.
                if (position < 0) {
                    return;
                }
                // Videos open the player, panoramas open the panorama viewer, and every other row
                // goes to the image viewer.
                if (listings.get(position).isVideo) {
                    goToYoutubePlayerActivity(position);
                } else if (listings.get(position).isPanorama) {
                    goToPanoramaActivity(position);
                } else {
                    goToDetailImageView(position);
                }
            }
        }
    }
}
