/*
 * A fragment with a lot-number field and a search button. A tap logs a tracking event, strips
 * leading zeros from the typed number and opens DetailListingView with it as the "lot_num" extra.
 */
package com.daltevel.mmcarsdb.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daltevel.mmcarsdb.MMCDBApp;
import com.daltevel.mmcarsdb.R;

public class SearchLotNumber extends Fragment{
    @BindView(R.id.txt_lot_no)
    EditText lot_num;
    @BindView(R.id.search_lot_btn)
    Button btn_search;
    String lotNum = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.lot_num_search_layout, container, false);
        // Binding has to follow inflate, because the click listener below uses btn_search.
        ButterKnife.bind(this, v);

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MMCDBApp.track_event("search_lotnumber", "search");
                // The regex removes leading zeros but keeps the final character, so "00123"
                // becomes "123" and "000" becomes "0"; an empty field stays empty.
                lotNum = lot_num.getText().toString().replaceFirst("^0+(?!$)", "");
                Intent intent = new Intent(getActivity(), DetailListingView.class);
                intent.putExtra("lot_num", lotNum);
                startActivity(intent);
            }
        });
        return v;
    }

}
