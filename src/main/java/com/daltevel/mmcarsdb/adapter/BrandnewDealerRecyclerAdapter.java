/*
 * Shows a manufacturer's dealers as a plain list of names, one row per entry. onCreateViewHolder
 * inflates the dealer row layout, and onBindViewHolder writes the dealer's name into it.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewManufacturers;

import java.util.ArrayList;

public class BrandnewDealerRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Held as passed in, so later changes to this list show up only after the adapter is notified.
     */
    private ArrayList<BrandNewManufacturers.BrandNewManufacturersData.Dealers> dealers;
    /**
     * Kept by the constructor; the shown methods take their context from the parent view instead.
     */
    Context mCtx;

    public BrandnewDealerRecyclerAdapter(ArrayList<BrandNewManufacturers.BrandNewManufacturersData.Dealers> dealers,Context mCtx) {
        this.dealers = dealers;
        this.mCtx = mCtx;
    }

    @Override
    public int getItemCount() {
        return dealers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder itemHolder;
        // Always true here, since onCreateViewHolder returns only this ViewHolder type.
        if (holder instanceof ViewHolder) {
            itemHolder = (ViewHolder) holder;

            // The name is set on every bind, so recycled rows show the current dealer.
            itemHolder.tvDealerName.setText(dealers.get(position).name);

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because the RecyclerView adds the row itself.
        view = inflater.inflate(R.layout.item_brandnew_dealer, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_dealer_name)
        TextView tvDealerName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills tvDealerName through the generated binding; a missing tv_dealer_name view
            // throws here.
            ButterKnife.bind(this, itemView);
        }
    }
}
