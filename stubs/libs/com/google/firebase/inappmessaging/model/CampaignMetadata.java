// Stand-in for Firebase In-App Messaging's model.CampaignMetadata (not served here): the type
// InAppMessage.getCampaignMetadata() returns; the app reads none of its members.
package com.google.firebase.inappmessaging.model;

public class CampaignMetadata {
}
