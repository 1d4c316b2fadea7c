/*
 * Holds one related article, with every field nullable; RelatedNewsAdapter tells rows apart by id.
 */
package com.daltevel.mmcarsdb.models.kotlin.vos.detail

import com.google.gson.annotations.SerializedName

data class NewsDetailsRelatedDataVO(
    @SerializedName("id") val id: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("featured_photo") val featuredPhoto: String?
)
