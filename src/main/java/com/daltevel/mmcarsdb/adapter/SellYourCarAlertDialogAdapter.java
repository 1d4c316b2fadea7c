/*
 * Builds and shows a detail dialog for one sell option, chosen by position (0 featured, 1 top
 * spot, 2 standard). The dialog has a title, price, highlight text, icon, and a bullet list taken
 * from string-array resources. setUpDialogBuilder shows the dialog, then looks up its views and
 * fills them for the position. The sell button turns its tagged position into a CarType, opens
 * ListingForm when the user is logged in or LoginOptionActivity otherwise, and dismisses the
 * dialog. For a dealer on the featured option, this object is also the presenter's view, and its
 * callbacks write the free-listing count or the given price into tvPrice.
 */
package com.daltevel.mmcarsdb.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.mvp.presenters.SellOptionsPresenter;
import com.daltevel.mmcarsdb.mvp.views.SellOptionsView;
import com.daltevel.mmcarsdb.ui.DashboardFragment;
import com.daltevel.mmcarsdb.ui.ListingForm;
import com.daltevel.mmcarsdb.ui.LoginOptionActivity;
import com.daltevel.mmcarsdb.util.PrefUtils;

public class SellYourCarAlertDialogAdapter implements SellOptionsView {

    public Context mContext;
    /**
     * Chooses which option the dialog shows. setUpDialogBuilder and the sell button both switch on
     * it.
     */
    public int position;
    private String[] topSpotInfo;
    private String[] freeInfo;
    private String[] premiumInfo;
    private SimpleAdapter simpleAdapter;
    /**
     * The price text supplied by the caller. It may be null when the caller's position is outside
     * 0..2.
     */
    public String displayed_price;
    /**
     * Looked up in setUpDialogBuilder before the presenter request starts, so the callbacks have a
     * view to write to.
     */
    TextView tvPrice;
    SellOptionsPresenter sellOptionsPresenter;
    private int count =0;


    public SellYourCarAlertDialogAdapter(Context context, int position, String displayed_price) {
        mContext = context;
        this.position = position;
        // All three bullet arrays are loaded whatever the position, and setUpDialogBuilder picks
        // one of them.
        topSpotInfo = context.getResources().getStringArray(R.array.sell_car_info_topspot);
        premiumInfo = context.getResources().getStringArray(R.array.sell_car_info_featured);
        freeInfo = context.getResources().getStringArray(R.array.sell_car_info_free);
        this.displayed_price = displayed_price;
    }

    /**
     * Defaults to TOP_SPOT and is overwritten by the sell button's click before use.
     */
    public DashboardFragment.CarType carType = DashboardFragment.CarType.TOP_SPOT;
    public static final String IS_PREMIUM = "is_premium";

    private void startLoginOptionsActivity() {
        // Unlike the recycler adapter, which swaps in a fragment, this opens a separate login
        // activity.
        Intent intent = new Intent(mContext, LoginOptionActivity.class);
        mContext.startActivity(intent);
    }

    private void startSellCarActivity() {
        if (isLoggedIn()) {
            Intent intent = new Intent(mContext, ListingForm.class);
            intent.putExtra(IS_PREMIUM, carType);
            mContext.startActivity(intent);
        } else {
            startLoginOptionsActivity();
        }

    }

    @Override
    public void getDealerListingLimit(JsonElement priceLimit) {
        // Expects {"data":{"count":n}}. For example, a count of 3 shows "3 FREE premium listing
        // left" in white, while 0 or less shows displayed_price parsed as HTML.
        JsonObject jobdata = priceLimit.getAsJsonObject();
        JsonObject data = jobdata.getAsJsonObject("data");
        count = data.get("count").getAsInt();
        if(count>0) {
            tvPrice.setText(count+" FREE premium listing left");
            tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            tvPrice.setText(Html.fromHtml(displayed_price));
        }
    }

    @Override
    public void getDealerListingLimitError(String error) {
        Toast.makeText(mContext, "Error...", Toast.LENGTH_SHORT).show();
        // Dots stand in for the price when the dealer limit request fails.
        tvPrice.setText(".....");
        tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
    }

    protected boolean isLoggedIn() {
        return PrefUtils.getInstance(mContext).isLoggedIn();
    }

    public void setUpDialogBuilder() {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                .setView(R.layout.sell_car_info_pager_layout).create();
        // A transparent window background leaves only the layout's own background visible.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The view lookups below come after show(), once the dialog's content view is in place.
        alertDialog.show();
        TextView tvTitle = alertDialog.findViewById(R.id.tv_title);
        tvPrice = alertDialog.findViewById(R.id.tv_price);
        ListView lvInfo = alertDialog.findViewById(R.id.listView);
        final Button btnSell = alertDialog.findViewById(R.id.btn_sell);
        LinearLayout paymentLayout = alertDialog.findViewById(R.id.payment_info_background);
        TextView tvHighlight = alertDialog.findViewById(R.id.tv_highlight);
        ImageView ivSellIcon = alertDialog.findViewById(R.id.iv_sell_icon);

        // Tagging the position lets the click handler work out the CarType from the clicked view.
        btnSell.setTag(position);
        btnSell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                switch (position) {
                    case 0://Featured
                        carType = DashboardFragment.CarType.FEATURED_CAR;
                        break;
                    case 1://TOP SPOT
                        carType = DashboardFragment.CarType.TOP_SPOT;
                        break;
                    case 2://FREE CAR
                        carType = DashboardFragment.CarType.FREE;
                        break;
                }
                startSellCarActivity();
                // The activity starts before the dialog closes. The isShowing check avoids
                // dismissing a dialog that is already gone.
                if (alertDialog.isShowing()) {
                    alertDialog.dismiss();
                }
            }
        });
        switch (position) {
            case 0://Featured
                paymentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.featured));
                tvTitle.setText(mContext.getString(R.string.lbl_tag_featured_car_upselling));
                btnSell.setText("SELL AS FEATURED CAR");
                btnSell.setBackgroundResource(R.drawable.button_featured_color);
                paymentLayout.setBackgroundResource(R.color.featured);
                tvHighlight.setTextColor(ContextCompat.getColor(mContext, R.color.featured));
                tvHighlight.setText(mContext.getText(R.string.lbl_featured_highlight));
                ivSellIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_featured_white));
                // For dealers, tvPrice is filled later by the presenter callbacks. The white text
                // colour set below applies on both paths.
                if (PrefUtils.getInstance(mContext).getRole().equals("dealer")) {
                    sellOptionsPresenter = new SellOptionsPresenter(this, mContext);
                    sellOptionsPresenter.onCreate();
                    sellOptionsPresenter.getDealerListingLimit();
                } else {
                    tvPrice.setText(Html.fromHtml(displayed_price));
                }
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                // Each option shows its own bullet array, and SimpleAdapter renders every entry as
                // HTML.
                simpleAdapter = new SimpleAdapter(mContext, R.layout.item_sell_car_info, premiumInfo);
                lvInfo.setAdapter(simpleAdapter);
                break;
            case 1://TopSpot
                paymentLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mmcdb));
                tvTitle.setText(mContext.getString(R.string.lbl_top_spot_car_upselling));
                tvPrice.setText(Html.fromHtml(displayed_price));
                tvPrice.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                paymentLayout.setBackgroundResource(R.color.mmcdb);
                tvHighlight.setTextColor(ContextCompat.getColor(mContext, R.color.mmcdb));
                tvHighlight.setText(mContext.getText(R.string.lbl_topspot_highlight));
                ivSellIcon.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_topspot_white));
                btnSell.setText("SELL AS TOP SPOT CAR");
                btnSell.setBackgroundResource(R.drawable.button_green);
                simpleAdapter = new SimpleAdapter(mContext, R.layout.item_sell_car_info, topSpotInfo);
                lvInfo.setAdapter(simpleAdapter);
                break;
            case 2: //Free Car
                tvTitle.setText("STANDARD CAR");
                // The standard option's price is set as plain text, not parsed as HTML.
                tvPrice.setText(displayed_price);
                btnSell.setText("SELL MY CAR");
                tvHighlight.setText(mContext.getText(R.string.lbl_free_highlight));
                btnSell.setBackgroundResource(R.drawable.only_border_button);
                btnSell.setTextColor(ContextCompat.getColor(mContext, R.color.secondary_text));
                paymentLayout.setBackgroundResource(R.color.secondary_text);
                // GONE removes the icon's space, unlike INVISIBLE.
                ivSellIcon.setVisibility(View.GONE);
                simpleAdapter = new SimpleAdapter(mContext, R.layout.item_sell_car_info, freeInfo);
                lvInfo.setAdapter(simpleAdapter);
                break;
        }
    }

    /**
     * An ArrayAdapter that inflates the given layout and shows each string, parsed as HTML, in its
     * R.id.textView.
     */
    private class SimpleAdapter extends ArrayAdapter<String> {
        Context mContext;
        int layoutResourceID;
        String data[] = null;

        SimpleAdapter(Context context, int layoutResourceID, String[] data) {
            super(context, layoutResourceID, data);
            this.layoutResourceID = layoutResourceID;
            this.mContext = context;
            this.data = data;
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            View view = convertView;
            // A recycled convertView is reused, and a row is inflated only when there is none.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(layoutResourceID, parent, false);
            }
            String s = data[position];
            TextView itemView = view.findViewById(R.id.textView);
            // Parsing as HTML lets the bullet strings carry inline markup.
            itemView.setText(Html.fromHtml(s));
            return view;
        }
    }
}
