/*
 * Contract for a presenter that submits a PremiumAssist form.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.models.PremiumAssist;

public interface PremiumAssistPresenterInterface {

    void sendPremiumAssistInfo(PremiumAssist premiumAssist);
}
