// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.PremiumPlus;
import com.daltevel.mmcarsdb.mvp.views.PremiumPlusView;

public class PremiumPlusPresenter extends BasePresenter {

    public PremiumPlusPresenter(PremiumPlusView view, Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    public void sendPremiumPlusInfo(PremiumPlus premiumPlus) {
    }
}
