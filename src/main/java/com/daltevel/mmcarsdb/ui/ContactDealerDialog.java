/*
 * Shows an alert dialog with a dealer's contact details for a listing. It contains an enquiry
 * sentence built from the user's name and the title, how long ago the listing was edited, the main
 * number, and a list of the user's other numbers. show builds the dialog once, displays it, then
 * looks up views, attaches listeners and fills in data. Tapping the main number row or any listed
 * number passes that number to Utils.callPhone tagged "lead_generation".
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.models.Listings;
import com.daltevel.mmcarsdb.util.Utils;

import java.util.Date;

public class ContactDealerDialog {

    private Context mCtx;
    TextView tvLastEditDate, tvContactNo;
    FrameLayout flCallDealer;
    ListView lvOtherNo;
    TextView tvDealerEnquiry;

    Listings.UserObject user;
    String contact;
    String title;
    /**
     * Parsed by Utils.DateConverter5, so it must be in the format that converter accepts.
     */
    String modifyDate;
    private AlertDialog mDialog;
    private SimpleAdapter simpleAdapter;

    public ContactDealerDialog(Context pCtx,Listings.UserObject pUser, String pContact, String pTitle, String pDate) {
        mCtx = pCtx;
        user = pUser;
        contact = pContact;
        title = pTitle;
        modifyDate = pDate;
    }

    private void callPhone(String pPhoneNo) {
        Utils.callPhone(mCtx,pPhoneNo,"lead_generation");
    }

    public void show() {
        // The dialog is built only on the first call and reused afterwards. Views are still looked
        // up, rebound and refilled on every call.
        if (mDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setView(R.layout.dialog_contact_dealer);
            mDialog = builder.create();
        }
        mDialog.show();
        // The dialog's content view is inflated when it is first shown, so lookups must come after
        // show or findViewById would return null.
        initDialogView();
        setUpClickListener();
        setDataToView();
    }

    private void initDialogView() {
        tvDealerEnquiry = ((TextView) mDialog.findViewById(R.id.tv_dealer_enquiry));
        tvLastEditDate = ((TextView) mDialog.findViewById(R.id.tv_last_edit_date));
        flCallDealer = (FrameLayout) (mDialog.findViewById(R.id.fl_call_dealer));
        tvContactNo = ((TextView) mDialog.findViewById(R.id.tv_contact_no));
        lvOtherNo = (ListView) (mDialog.findViewById(R.id.lv_other_no));
    }

    private void setDataToView() {
        // Joins, with single spaces: lbl_in_carsdb, the user's name, lbl_advertise, the listing
        // title, lbl_car_inquiry.
        tvDealerEnquiry.setText(mCtx.getResources().getString(R.string.lbl_in_carsdb) + " " + user.name + " " + mCtx.getResources().getString(R.string.lbl_advertise) + " " + title + " " + mCtx.getResources().getString(R.string.lbl_car_inquiry));

        Date date = Utils.DateConverter5(modifyDate);

        // TimeAgo describes the epoch millis relative to now. Wrapping only that phrase in a font
        // tag before Html.fromHtml colours just the relative time.
        long time = date.getTime();
        tvLastEditDate.setText(Html.fromHtml(mCtx.getResources().getString(R.string.lbl_last_edit) + " <font color='#5ec2b1'>" + TimeAgo.using(time) + "</font>"), TextView.BufferType.SPANNABLE);

        tvContactNo.setText(contact);

        // A null or empty array hides the list, so no adapter is created.
        if (user.other_numbers == null || user.other_numbers.length == 0) {
            lvOtherNo.setVisibility(View.GONE);
        }else{
            lvOtherNo.setVisibility(View.VISIBLE);
            simpleAdapter = new SimpleAdapter(mCtx, R.layout.phone_no_item,user.other_numbers);
            lvOtherNo.setAdapter(simpleAdapter);
        }
    }

    View.OnClickListener onCallDealerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callPhone(String.valueOf(contact));
        }
    };

    private void setUpClickListener() {
        flCallDealer.setOnClickListener(onCallDealerClickListener);

        lvOtherNo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same array handed to the adapter, so row i always dials
                // other_numbers[i].
                callPhone(String.valueOf(user.other_numbers[position]));
            }
        });
    }

    private class SimpleAdapter extends ArrayAdapter<String> {
        int layoutResourceID;
        Context mContext;
        String[] data;

        SimpleAdapter(Context pContext, int resource, String[] objects) {
            super(pContext, resource, objects);
            layoutResourceID = resource;
            mContext = pContext;
            data = objects;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no recycled view to reuse. Either way the text is
            // reset for the current position.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(layoutResourceID, parent, false);
            }
            String contactNo = data[position];
            TextView tvContactNo = convertView.findViewById(R.id.tv_other_no);
            FrameLayout flCallDealer = (FrameLayout) (mDialog.findViewById(R.id.fl_call_other_no));
            tvContactNo.setText(contactNo);
            return convertView;
        }
    }
}
