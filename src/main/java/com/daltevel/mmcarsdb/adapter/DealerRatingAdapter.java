/*
 * Shows dealer reviews in a RecyclerView and can add one footer row after the last review. The
 * footer flag raises the count by one and gives the slot just past the list the FOOTER type.
 * onCreateViewHolder inflates the footer layout for that type, and onBindViewHolder fills only
 * review rows. Inside this class only setFooterEnabled changes the flag, and it notifies the
 * RecyclerView of the one-row insert or removal.
 */
package com.daltevel.mmcarsdb.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Reviews;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;

public class DealerRatingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    private boolean isFooterEnabled = false;
    ArrayList<Reviews.ReviewData> reviews;
    Context ctx;
    ProgressDialog progressBar;
    int position ;

    public DealerRatingAdapter(ArrayList<Reviews.ReviewData> reviews, Context context) {
        this.reviews = reviews;
        ctx = context;
        progressBar = new ProgressDialog(context);
    }

    @Override
    public int getItemCount() {
        // With the footer on, the count is one higher: 8 reviews give 9 rows, and row 8 is the
        // footer.
        return isFooterEnabled ? reviews.size() + 1 : reviews.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the flag is on, any position at or past the list size is the footer. For example,
        // with 8 reviews position 8 is FOOTER and positions 0 to 7 are ITEM.
        return (isFooterEnabled && position >= reviews.size()) ? FOOTER : ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {

        // Footer holders are skipped, so reviews.get is reached only for item rows, whose
        // positions are below reviews.size().
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            Reviews.ReviewData listItem = reviews.get(position);
            viewHolder.tv_comment.setText(listItem.comment);
            viewHolder.tv_dealer_name.setText(listItem.reviewer);
            viewHolder.tv_rating_date.setText(Utils.DateConverter(listItem.updated_at));
            viewHolder.rb_drealer_rating.setRating(listItem.score);

        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only ITEM or FOOTER, so the fall-through below builds the
        // footer.
        if (viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.dealer_rating_item, parent, false);
            return new ViewHolder(view);

        }
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
        return new Footer(view);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dealer_name)
        TextView tv_dealer_name;
        @BindView(R.id.tv_rating_date)
        TextView tv_rating_date;
        @BindView(R.id.tv_comment)
        TextView tv_comment;
        @BindView(R.id.rb_drealer_rating)
        RatingBar rb_drealer_rating;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }

    public static class Footer extends RecyclerView.ViewHolder {
        public Footer(View itemView) {
            super(itemView);
        }
    }

    public void setFooterEnabled(boolean value) {
        // Returning on an unchanged value keeps a repeated call from notifying an insert or
        // removal that did not happen.
        if (isFooterEnabled == value) return;
        isFooterEnabled = value;

        // RecyclerView throws IllegalStateException when notified during layout or scroll. The
        // exception is logged, the old flag is restored and the change is retried on the main
        // thread.
        try {
            if (isFooterEnabled) {
                // The footer sits at index reviews.size(), so that is where it appears or
                // disappears. With 8 reviews the change happens at position 8.
                notifyItemInserted(reviews.size());
            } else {
                notifyItemRemoved(reviews.size());
            }

        } catch (IllegalStateException e) {
            e.printStackTrace();
            isFooterEnabled = !value;
            // Because the old flag was restored, the posted call sees a real change again and
            // repeats the notify in a later main-thread message.
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(value));
        }
    }
}
