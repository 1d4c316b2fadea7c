/*
 * Shows a listing's photos in a RecyclerView and lets the user reorder them by lifting one photo a
 * place at a time. Each row's arrow swaps its item with the one above it in the shared list, then
 * rebinds every row so that labels and arrows follow the new positions. The caller reads the
 * result back through getImages once the user is done.
 */
package com.daltevel.mmcarsdb.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The photos of a listing, cover first. A row's arrow moves its photo one place up; getImages
 * gives the list in the order the user left it.
 */
public class ImageOrderAdapter extends RecyclerView.Adapter<ImageOrderAdapter.ViewHolder> {
    /**
     * This is the caller's own list, not a copy, so swaps change it in place and both the caller's
     * reference and getImages see the new order.
     */
    private final ArrayList<Listings.ListingImages> images;

    public ImageOrderAdapter(ArrayList<Listings.ListingImages> images) {
        this.images = images;
    }

    public ArrayList<Listings.ListingImages> getImages() {
        return images;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        ImageView up;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_recent_image);
            name = itemView.findViewById(R.id.tv_name);
            up = itemView.findViewById(R.id.tv_up);
            up.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is -1 while the row has no bound position, so this check
                    // skips that case as well as the top row, which has nowhere to go.
                    int position = getAdapterPosition();
                    if (position > 0) {
                        Collections.swap(images, position, position - 1);
                        // Both rows change their label and arrow, so the list is rebound.
                        notifyDataSetChanged();
                    }
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_order_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Glide.with(holder.image.getContext()).load(Utils.appendSchemaToUrl(images.get(position).large))
                .error(R.drawable.placeholder)
                .placeholder(R.drawable.placeholder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.image);
        // Only the first row is called the cover, and the others are numbered from one, so
        // position 2 reads IMG_3.jpeg.
        holder.name.setText(position == 0 ? "Cover photo" : "IMG_" + (position + 1) + ".jpeg");
        // The cover row hides its arrow, which matches the position > 0 check in the click
        // handler.
        holder.up.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return images.size();
    }
}
