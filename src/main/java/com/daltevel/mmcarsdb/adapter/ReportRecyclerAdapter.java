/*
 * Shows a list of report reasons in which a tap selects one row. The tapped holder clears the
 * selected flag on every Report, sets it on its own, records the position in index, rebinds every
 * row and passes the position and its edit field's text to the listener. onBindViewHolder paints
 * the selected row in the highlight colour and the others white. It shows the free-text field only
 * on the selected row whose reason is 8. Selection lives in the Report objects, so it survives
 * view recycling.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.data.Report;

import java.util.ArrayList;

public class ReportRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ClickListener {void onItemClick(View view, int position, String report);}
    ClickListener mItemClickListener;
    private Context ctx;
    /**
     * Position of the last tapped row; -1 until the first tap, and written only by
     * ViewHolder.onClick.
     */
    int index = -1;

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tv_message)  TextView tvMessage;
        @BindView(R.id.root_view) LinearLayout root_view;
        @BindView(R.id.tv_report) EditText tvReport;

        public String meaasge = "";

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            root_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION comes back while the holder is detached or an update is pending; using
            // it would index outside reports.
            if (position == RecyclerView.NO_POSITION) return;
            // Clearing every flag before setting one leaves at most one selected Report after each
            // tap.
            for (int i = 0; i < reports.size(); i++) {
                reports.get(i).setSelected(false);
            }

            index = position;

            reports.get(index).setSelected(true);
            // A full rebind is needed so the previously selected row loses its colour and edit
            // field as well as the new one gaining them.
            notifyDataSetChanged();
            // The text is read at tap time from this row's own edit field, before the rebind shows
            // or hides it.
            if (mItemClickListener != null) mItemClickListener.onItemClick(view, index, tvReport.getText().toString());
        }
    }

    private static final int ITEM = 1;
    private static final int ITEM_WITH_TEXTVIEW = 2;

    private ArrayList<Report> reports;

    public ReportRecyclerAdapter(ArrayList<Report> reports, Context ctx) {
        this.reports = reports;
        this.ctx = ctx;
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder vh = (ViewHolder) holder;
            Report obj = reports.get(position);

            vh.tvMessage.setText(obj.message);

            vh.root_view.setBackgroundColor(reports.get(position).isSelected() ? ctx.getResources().getColor(R.color.report_selected_color) : ctx.getResources().getColor(R.color.white));

            // The free-text field is only shown for the selected "other" reason (8)
            if(reports.get(position).reason == 8 && reports.get(position).isSelected()) {
                vh.tvReport.setVisibility(View.VISIBLE);
            } else {
                vh.tvReport.setVisibility(View.GONE);
            }
        }
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout whatever viewType is, so each holder made here passes the
        // instanceof check in onBindViewHolder.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_report_item_with_textview, parent, false);
        return new ViewHolder(v);
    }

    public void setOnItemClickListener(final ClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
}
