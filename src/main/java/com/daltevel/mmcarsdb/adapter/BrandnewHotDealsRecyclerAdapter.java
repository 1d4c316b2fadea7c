/*
 * Shows dealer promotions in a RecyclerView, one row per dealer with its name, remaining-promo
 * text, a round thumbnail and a nested ListView of promotion descriptions. onCreateViewHolder
 * inflates the row, and the ViewHolder binds its views through ButterKnife. onBindViewHolder fills
 * the row from the promotion at that position, gives the nested list a new SimpleAdapter and then
 * resizes the list to its full content height. Each holder reads the Get Offer listener from
 * mButtonClickListener when it is constructed, so setmButtonClickListener must be called before
 * rows are created.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.BrandNewModels;

import java.util.ArrayList;
import java.util.List;

public class BrandnewHotDealsRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Backing data; the list object passed in is kept as is, so getItemCount reflects changes the
     * caller makes to it.
     */
    private ArrayList<BrandNewModels.BrandNewModelData.Promotions> promotions;

    /**
     * Reassigned on every bind, so it only ever refers to the adapter of the most recently bound
     * row.
     */
    private SimpleAdapter simpleAdapter;

    private View.OnClickListener mButtonClickListener;

    Context mCtx;

    public BrandnewHotDealsRecyclerAdapter(ArrayList<BrandNewModels.BrandNewModelData.Promotions> list, Context context) {
        this.promotions=list;
        this.mCtx = context;
    }

    @Override
    public int getItemCount() {
        return promotions.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Only holders of this adapter's own ViewHolder type are filled; any other holder is left
        // untouched.
        if (holder instanceof ViewHolder) {
            final ViewHolder vh = (ViewHolder) holder;

            simpleAdapter = new SimpleAdapter(mCtx, R.layout.item_hot_promo,promotions.get(position).description);
            vh.lvPromoItem.setAdapter(simpleAdapter);

            // Runs after setAdapter so the measuring pass sees this row's descriptions.
            setListViewHeightBasedOnChildren(vh.lvPromoItem);
            vh.tvDealerName.setText(promotions.get(position).dealer.name);
            vh.tvPromoLeft.setText(promotions.get(position).promo_left);
            // Glide loads the dealer thumb cropped to a circle, shows ic_dealer_icon while loading
            // and on failure, and caches both the original and the transformed image on disk.
            Glide.with(mCtx).load(promotions.get(position).dealer.thumb).error(R.drawable.ic_dealer_icon).placeholder(R.drawable.ic_dealer_icon).diskCacheStrategy(DiskCacheStrategy.ALL).circleCrop().into(vh.imgDealer);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dealer_promotion, parent, false);
        return new ViewHolder(v);
    }


    /**
     * Affects only holders constructed after this call, because the ViewHolder copies the listener
     * in its constructor.
     */
    public void setmButtonClickListener(View.OnClickListener onClickListener) {
        mButtonClickListener = onClickListener;
    }

   public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_dealer_name)
        TextView tvDealerName;
        @BindView(R.id.tv_promo_left)
        TextView tvPromoLeft;
        @BindView(R.id.lv_promo_item)
        ListView lvPromoItem;
        @BindView(R.id.btn_get_offer)
        Button btnGetOffer;
        @BindView(R.id.img_dealer)
        ImageView imgDealer;

       public ViewHolder(View view){
            super(view);
            // Fills the @BindView fields through the generated ViewHolder_ViewBinding; this must
            // come before btnGetOffer is used.
            ButterKnife.bind(this,view);

            btnGetOffer.setOnClickListener(mButtonClickListener);
        }
    }


    /**
     * ArrayAdapter over one promotion's description strings; each item shows its string rendered
     * as HTML next to a 1-based counter.
     */
    private class SimpleAdapter extends ArrayAdapter<String> {

        int layoutResourceID;
        Context mContext;
        List<String> data;

        SimpleAdapter(Context context, int layoutResourceID, List<String> data) {
            super(context, layoutResourceID, data);
            this.layoutResourceID = layoutResourceID;
            this.mContext = context;
            this.data = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when the ListView supplies one; otherwise inflates the layout
            // given to the constructor.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(layoutResourceID, parent, false);
            }

            String csvValue = data.get(position);

            TextView mTextView = (TextView) convertView.findViewById(R.id.textView);
            TextView mWidgetView = (TextView) convertView.findViewById(R.id.tv_count);

            mTextView.setText(Html.fromHtml(csvValue));
            // Evaluated left to right, so position 0 gives the int 1 first and then the text "1
            // .".
            mWidgetView.setText(position+1+" .");

            return convertView;

        }
    }

    /**
     * Sizes a ListView tall enough to show every item without scrolling, so it can sit inside a
     * scrolling parent. The work is posted to the view's queue so it runs after the view has been
     * measured and getMeasuredWidth has a value. Example: padding of 8 and 8, three items of 40px
     * and a 2px divider give 16 + 120 + 2*2 = 140.
     */
    public static void setListViewHeightBasedOnChildren(final ListView listView) {
        listView.post(new Runnable() {
            @Override
            public void run() {
                Adapter listAdapter = listView.getAdapter();
                // With no adapter there is nothing to measure, so the current height is kept.
                if (listAdapter == null) return;

                int totalHeight = listView.getPaddingTop() + listView.getPaddingBottom();

                // Each item is measured at exactly the list's width with unlimited height, so
                // wrapped text yields its real height.
                int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getMeasuredWidth(), View.MeasureSpec.EXACTLY);
                for (int i = 0; i < listAdapter.getCount(); i++) {
                    View listItem = listAdapter.getView(i, null, listView);
                    listItem.measure(desiredWidth, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    totalHeight += listItem.getMeasuredHeight();
                }

                ViewGroup.LayoutParams params = listView.getLayoutParams();
                // Dividers sit only between items, hence count minus one; Math.max stops an empty
                // list from subtracting a divider.
                params.height = totalHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));
                listView.setLayoutParams(params);
                listView.requestLayout();
            }
        });
    }
}
