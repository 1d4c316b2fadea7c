// Stand-in for Firebase In-App Messaging's model.InAppMessage (not served here): its campaign data.
package com.google.firebase.inappmessaging.model;

public class InAppMessage {
    private final CampaignMetadata campaignMetadata;

    public InAppMessage(CampaignMetadata campaignMetadata) {
        this.campaignMetadata = campaignMetadata;
    }

    public CampaignMetadata getCampaignMetadata() {
        return campaignMetadata;
    }
}
