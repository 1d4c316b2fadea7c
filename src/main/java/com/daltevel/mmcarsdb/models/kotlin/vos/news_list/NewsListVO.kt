/*
 * Holds one article of the paged news list, with every field nullable; NewsListAdapter treats two
 * items as the same row when their ids are equal.
 */
package com.daltevel.mmcarsdb.models.kotlin.vos.news_list

import com.google.gson.annotations.SerializedName

data class NewsListVO(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("short_description") val shortDescription: String?,
    @SerializedName("created_at") val createdAt: String?,
    @SerializedName("featured_photo") val featuredPhoto: String?
)
