/*
 * Shows a list of search suggestion buttons in one of two modes, chosen by the constructor flag:
 * plain names from the model list, or icon-and-label entries from the search item list. Each
 * holder binds its button through ButterKnife. Each button click is passed, with the adapter
 * position, to the listener set by setOnItemClickListener, if one is set.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.SearchItem;
import com.daltevel.mmcarsdb.models.AlgoliaModel;

import java.util.ArrayList;
import java.util.List;

public class SearchSuggestionRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    ArrayList<AlgoliaModel> popularSearchArray;
    List<SearchItem> searchItems;
    ClickListener mItemClickListener;
    Context context;
    boolean isImageContain;

    public SearchSuggestionRecyclerAdapter(Context context, ArrayList<AlgoliaModel> popularSearchArray, List<SearchItem> searchItems, boolean isImageContain) {
        this.popularSearchArray = popularSearchArray;
        this.searchItems = searchItems;
        this.context = context;
        this.isImageContain = isImageContain;
    }

    @Override
    public int getItemCount() {
        // The flag decides which list is read here and in onBindViewHolder, so only that list
        // needs to be non-null.
        if (isImageContain) {
            return searchItems.size();
        } else {
            return popularSearchArray.size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;

            if (!isImageContain)
                viewHolder.btnSearchItem.setText(popularSearchArray.get(position).fullName);
            else {
                // The icon is drawn at half its intrinsic width and 70% of its height, truncated
                // to whole pixels, so a 48 by 48 drawable gets bounds 0,0 to 24,33.
                // setCompoundDrawables uses these bounds as given and puts the icon left of the
                // text.
                Drawable imgIcon = ContextCompat.getDrawable(context, searchItems.get(position).getImg());
                imgIcon.setBounds(0, 0, (int) (imgIcon.getIntrinsicWidth() * 0.5), (int) (imgIcon.getIntrinsicHeight() * 0.7));
                viewHolder.btnSearchItem.setCompoundDrawables(imgIcon, null, null, null);
                viewHolder.btnSearchItem.setText(searchItems.get(position).getLabel());
                // The label is also stored as the tag, so a click listener can read it from the
                // view it receives.
                viewHolder.btnSearchItem.setTag(searchItems.get(position).getLabel());
            }
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.search_suggestion_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnItemClickListener(ClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;

    }


    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.btn_search_item)
        Button btnSearchItem;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            btnSearchItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Clicks that happen before a listener is set are ignored.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }
}
