// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

public class CarPriceResultActivity extends MMCDBBaseActivity {
    Toolbar toolbar;
    TextView tvTotalKyat;
    TextView tvTotal;
    TextView costLabel;
    TextView incometaxLabel;
    TextView customtaxLabel;
    TextView specialCommercialtaxLabel;
    TextView commercialtaxLabel;
    TextView knntaxLabel;
    Button btnMMK;
    Button btnUSD;
    TextView tvCost;
    TextView tvIncometax;
    TextView tvCustomtax;
    TextView lblCustomTax;
    TextView tvSpecialCommercialTax;
    TextView lblSpecialCommercialTax;
    TextView tvKnnTax;
    TextView lblKnnTax;
    TextView tvCommercialTax;
    TextView lblCommercialTax;
    LinearLayout llIncomeTax;
    TextView separatorIncomeTax;
    TextView plussign;
    TextView incomeTitle;
    LinearLayout llCost;
    TextView separatorCost;
    TextView lblIncomeTax;

    void mmkClick() {
    }

    void usdClick() {
    }

    void recalculate(View view) {
    }
}
