package com.daltevel.mmcarsdb.models.kotlin.vos.detail

import com.google.gson.annotations.SerializedName

/**
 * description is the article's HTML; postUrl its web address, which the share button sends.
 */
data class NewsDetailsDataVO(
    @SerializedName("title") val title: String?,
    @SerializedName("description") val description: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("views") val views: Int?,
    @SerializedName("post_url") val postUrl: String?
)
