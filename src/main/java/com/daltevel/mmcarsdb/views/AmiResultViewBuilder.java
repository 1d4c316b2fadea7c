/*
 * Inflates one row per AmiResult, showing its label string resource and its value text, with an
 * optional checkbox wired to a shared listener.
 */
package com.daltevel.mmcarsdb.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.daltevel.mmcarsdb.R;
import com.daltevel.mmcarsdb.app.listing.AmiResult;

public class AmiResultViewBuilder {

    private Context mCtx;
    private LayoutInflater inflater;
    private CompoundButton.OnCheckedChangeListener checkedChangeListener;

    public AmiResultViewBuilder(Context mCtx) {
        this.mCtx = mCtx;
        this.inflater = LayoutInflater.from(mCtx);
    }

    public View build(AmiResult result) {
        // Because the parent is null, layout parameters on the row root in XML are not applied at
        // inflation.
        View view = inflater.inflate(R.layout.row_ami_result, null);

        TextView label = view.findViewById(R.id.tv_label);
        label.setText(mCtx.getString(result.getLabel()));
        TextView value = view.findViewById(R.id.tv_value);
        value.setText(result.getValue());
        if (result.isCheckboxVisible()) {
            CheckBox ckb = view.findViewById(R.id.ckb_check);
            ckb.setChecked(true);
            // The tag carries the value text, which the listener later parses to add to or
            // subtract from the total.
            ckb.setTag(result.getValue());
            // Attaches whichever listener was set before build, so rows built earlier keep the old
            // one.
            ckb.setOnCheckedChangeListener(checkedChangeListener);
        } else {
            View ckb = view.findViewById(R.id.ckb_check);
            // INVISIBLE keeps the checkbox's space, unlike GONE, so rows without it stay aligned.
            ckb.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    public void setCheckedChangeListener(CompoundButton.OnCheckedChangeListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }
}
