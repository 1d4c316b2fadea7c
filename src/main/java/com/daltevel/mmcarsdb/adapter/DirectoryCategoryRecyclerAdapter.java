/*
 * Lists directory categories by name in a RecyclerView and reports taps on a row's card to an
 * optional ClickListener. Every position is a plain category row: onCreateViewHolder always
 * inflates the same layout, and onBindViewHolder sets the name using the typeface from Utils.mm.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.DirectoryCategory;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class DirectoryCategoryRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private ArrayList<DirectoryCategory.DirectoryCategoryData> mList;
    ClickListener mItemClickListener;

    public DirectoryCategoryRecyclerAdapter(Context context, ArrayList<DirectoryCategory.DirectoryCategoryData> directoryCategoryList) {
        this.mContext = context;
        this.mList = directoryCategoryList;
    }

    @Override
    public int getItemCount() {
        // No footer or placeholder is added here, so an empty list shows no rows.
        return mList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {

            ViewHolder viewHolder = (ViewHolder) holder;
            // The typeface is set on every bind rather than once per holder, so each recycled
            // holder gets it again.
            viewHolder.name.setTypeface(Utils.mm(viewHolder.name.getContext()));
            viewHolder.name.setText(mList.get(position).name);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.directory_category_item, parent, false);
        return new ViewHolder(view);
    }

    /**
     * The class is inner, so onClick reads the adapter's listener at tap time. A listener set
     * after rows exist still takes effect.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.category_name)
        TextView name;
        @BindView(R.id.touch_view)
        CardView touch_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            touch_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Without a listener, taps do nothing. The position passed on can be NO_POSITION (-1)
            // if the row is being removed.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(view, getAdapterPosition());
            }
        }

    }

    public interface ClickListener {
        void onItemClick(View v, int position);
    }

    /**
     * Replaces any earlier listener, and passing null turns click reporting off.
     */
    public void setOnItemClickListener(ClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
