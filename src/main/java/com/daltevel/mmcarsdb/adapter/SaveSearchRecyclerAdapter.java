/*
 * Lists saved searches as cards with an optional footer after the last item. It also acts as the
 * SavedSearchView of a presenter that sends notification updates and deletions. A tap on a card
 * opens AlgoliaSearch with that item's query and keywords. Flipping a card's switch records the
 * row, disables the switch, adds the item's id to updating and asks the presenter to update it;
 * the reply or error callback empties that entry or set and rebinds every row. The remove area
 * asks for confirmation, then requests deletion, drops the row at once and rebinds; the delete
 * callbacks dismiss the progress dialog and show a toast.
 */
package com.daltevel.mmcarsdb.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.nex3z.flowlayout.FlowLayout;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.SaveSearch;
import com.daltevel.mmcarsdb.models.SearchQuery;
import com.daltevel.mmcarsdb.mvp.presenters.SavedSearchPresenter;
import com.daltevel.mmcarsdb.mvp.views.SavedSearchView;
import com.daltevel.mmcarsdb.ui.AlgoliaSearch;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class SaveSearchRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SavedSearchView {
    /**
     * Footer row; it has no fields and onBindViewHolder binds nothing to it.
     */
    public static class Footer extends RecyclerView.ViewHolder {
        public Footer(final View itemView) {
            super(itemView);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_query) TextView tv_query;
        @BindView(R.id.tv_date) TextView tv_date;
        @BindView(R.id.root_view) CardView root_view;
        @BindView(R.id.sw_noti) Switch sw_noti;
        @BindView(R.id.rl_remove) RelativeLayout rl_remove;
        @BindView(R.id.fl_tag) FlowLayout flTag;
        @BindView(R.id.rl_view) RelativeLayout rlView;

        SavedSearchPresenter savedSearchPresenter;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            root_view.setOnClickListener(this);
            rlView.setOnClickListener(this);

            savedSearchPresenter = new SavedSearchPresenter(ctx);
            savedSearchPresenter.onCreate();
        }

        @Override
        public void onClick(View view) {
            // The card root and its inner view area both open the same search; getAdapterPosition
            // gives the row's current place, and startAlgoliaSearchActivity ignores NO_POSITION.
            switch (view.getId()) {
                case R.id.rl_view: {
                    startAlgoliaSearchActivity(getAdapterPosition());
                }
                break;

                case R.id.root_view: {
                    startAlgoliaSearchActivity(getAdapterPosition());
                }
                break;
            }
        }
    }

    private static final int ITEM = 1;
    private static final int FOOTER = 2;
    ProgressDialog progressBar;
    /**
     * Built with this adapter as its view, so update and delete results come back through the
     * SavedSearchView methods below.
     */
    SavedSearchPresenter savedSearchPresenter;
    Context ctx;
    ArrayList<SaveSearch.SaveSearchData> al;
    private boolean isFooterEnabled = false;
    /**
     * Ids of the saved searches whose notification update is in flight; their switches are bound
     * disabled. adapterPosition is the row last switched, which the request reads.
     */
    Set<Integer> updating = new HashSet<>();
    int adapterPosition,position;

    public SaveSearchRecyclerAdapter(ArrayList<SaveSearch.SaveSearchData> al, Context ctx) {
        this.al = al;
        this.ctx = ctx;
        progressBar = new ProgressDialog(ctx);
        savedSearchPresenter = new SavedSearchPresenter(this, ctx);
        savedSearchPresenter.onCreate();
    }

    @Override
    public int getItemViewType(int position) {
        // While the footer is on, any position at or past al.size() is the footer; with 5
        // searches, position 5 is FOOTER and 0 to 4 are ITEM.
        return isFooterEnabled && position >= al.size() ? FOOTER : ITEM;
    }

    private void startAlgoliaSearchActivity(int position) {
        if (position == RecyclerView.NO_POSITION) return;
        Intent intent = new Intent(ctx, AlgoliaSearch.class);
        intent.putExtra("query",al.get(position).algolia_query);
        intent.putExtra("keywords",al.get(position).keyword);
        ctx.startActivity(intent);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any viewType other than ITEM gets the footer layout and a Footer holder.
        if(viewType == ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_search_item_layout, parent, false);
            return new ViewHolder(view);
        }
        else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_footer_layout, parent, false);
            return new Footer(view);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;

            // Both the checked and the enabled state are set from data on every bind, because a
            // reused switch keeps whatever state its previous row left.
            vh.sw_noti.setChecked(al.get(position).get_notification);
            vh.sw_noti.setEnabled(!updating.contains(al.get(position).id));
            // An empty name shows a single space; other names are trimmed, so a name of only
            // spaces, such as "  ", shows as empty text.
            vh.tv_query.setText((al.get(position).name.length()>0)?al.get(position).name.trim():" ");
            vh.tv_date.setText("Saved Date : " + Utils.DateConverter(al.get(position).created_at));
            // A new listener is set on each bind, replacing the one that captured the holder's
            // previous position.
            vh.sw_noti.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the position captured at bind time, so the request is sent for this
                    // item.
                    adapterPosition = position;
                    // By the time the click listener runs the switch has already toggled, so
                    // isChecked is the new state the user asked for and that state is sent.
                    if (vh.sw_noti.isChecked()) {
                        getSwitchStatusAndUpdate(true, vh.sw_noti);
                    } else if (!vh.sw_noti.isChecked()) {
                        getSwitchStatusAndUpdate(false, vh.sw_noti);
                    }
                }
            });

            vh.rl_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position captured at bind time is what the dialog's Ok handler later
                    // removes.
                    showAlertDialog(position);
                }
            });
            // Both branches clear the flow layout first so a reused card shows none of its
            // previous row's tags.
            if(al.get(position).tags != null && al.get(position).tags.length > 0) {
                vh.flTag.removeAllViews();

                for (String entry : al.get(position).tags) {
                    TextView label = buildLabel(entry);
                    // setTextSize without a unit uses sp, so this 13 sp replaces the 12 sp set in
                    // buildLabel.
                    label.setTextSize(13);
                    vh.flTag.addView(label);
                }
            } else {
                vh.flTag.removeAllViews();
            }

        }
    }

    public void getSwitchStatusAndUpdate(boolean status , Switch sw_noti) {
        // adapterPosition must be set by the switch listener before this call; it picks the item
        // whose id is sent.
        SaveSearch.SaveSearchData data = al.get(adapterPosition);
        // Disabled until the server answers in updateSaveSearch / updateSaveSearchError
        sw_noti.setEnabled(false);
        updating.add(data.id);
        // Search is an inner class of SearchQuery, so it needs an outer instance; the result wraps
        // the status for the presenter.
        SearchQuery.Search search = new SearchQuery().new Search(status);
        SearchQuery searchQuery = new SearchQuery(search);
        savedSearchPresenter.updateSaveSearch(data.id, searchQuery);
    }

    @Override
    public int getItemCount() {
        // One extra slot is counted for the footer while it is enabled; with 5 searches that gives
        // 6.
        return isFooterEnabled ? al.size() + 1 : al.size();
    }

    /**
     * The footer sits at index al.size(), so that is the position inserted or removed.
     * RecyclerView throws IllegalStateException if notified during layout or scroll; that
     * exception is printed, the old flag is restored and the change is retried on the main thread.
     */
    public void setFooterEnabled(boolean enable) {
        // When the flag already matches, nothing is notified, so repeated calls with the same
        // value do nothing.
        if (this.isFooterEnabled == enable) return;
        this.isFooterEnabled = enable;
        try {
            if (enable) {
                notifyItemInserted(al.size());
            } else {
                notifyItemRemoved(al.size());
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
            this.isFooterEnabled = !enable;
            new Handler(Looper.getMainLooper()).post(() -> setFooterEnabled(enable));
        }
    }

    private TextView buildLabel(String text) {
        TextView label = new TextView(ctx);
        label.setText(text);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Padding is given in raw pixels: 20 left and right, 8 top and bottom.
        label.setPadding(20, 8, 20, 8);
        label.setBackgroundResource(R.drawable.fab_background_grey);
        return label;
    }

    @Override
    public void getSavedSearch(SaveSearch saveSearch) {

    }

    @Override
    public void getSavedSearchError(String error) {

    }

    /**
     * get_notification is turned into JSON text. Only the bare literals true and false change the
     * item, found by the reply's id as rows may have moved or gone since the tap; a quoted "true",
     * or "null" when the key is absent, leaves it unchanged. The rebind afterwards resyncs every
     * switch and enables this one.
     */
    @Override
    public void updateSaveSearch(JsonElement object) {
        // The reply must hold a saved_search object with an id; without either, a null is
        // dereferenced and this throws before updating is touched.
        JsonObject jsonObject = object.getAsJsonObject().getAsJsonObject("saved_search");
        String data = String.valueOf(jsonObject.get("get_notification"));
        int id = jsonObject.get("id").getAsInt();
        // Dropping the id here lets the rebind below enable that item's switch again.
        updating.remove(id);
        for (SaveSearch.SaveSearchData item : al) {
            if (item.id != id) continue;
            if(data.equals("true"))
            {
                item.setGet_notification(true);
            }
            else if(data.equals("false"))
            {
                item.setGet_notification(false);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public void updateSaveSearchError(String error) {
        // An error names no search, so every switch is enabled again; the rebind restores their
        // checked state from the list.
        updating.clear();
        notifyDataSetChanged();
    }

    @Override
    public void deleteSaveSearch(JsonElement object) {
        // The dialog was shown by the private deleteSaveSearch before the request went out.
        progressBar.dismiss();
        Toast.makeText(ctx, "Successfully Remove", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void deleteSaveSearchError(String error) {
        progressBar.dismiss();
        Toast.makeText(ctx, "Fail", Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows a progress dialog that stays until deleteSaveSearch or deleteSaveSearchError dismisses
     * it.
     */
    private void deleteSaveSearch(int position) {
        progressBar.setMessage("Deleting");
        progressBar.show();
        // The id is read before the Ok handler removes the item from al, so the request names the
        // search the user confirmed.
        savedSearchPresenter.deleteSaveSearch(al.get(position).id);
    }

    /**
     * Ok requests deletion and removes the row locally without waiting for the server's answer;
     * Cancel only closes the dialog.
     */
    private void showAlertDialog(int position) {
        new AlertDialog.Builder(ctx)
                .setMessage("Are you sure you want to delete")
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteSaveSearch(position);
                        dialog.dismiss();
                        // Removing by index moves every later item down one place; the full rebind
                        // gives their listeners fresh captured positions.
                        al.remove(position);
                        notifyDataSetChanged();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
