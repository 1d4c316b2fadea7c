// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.daltevel.mmcarsdb.models.Listings;

import java.util.ArrayList;

public class ImageOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ImageOrderAdapter(ArrayList<Listings.ListingImages> images) {
    }

    public ArrayList<Listings.ListingImages> getImages() {
        return new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
