package com.daltevel.mmcarsdb.models.kotlin.vos.detail

import com.google.gson.annotations.SerializedName

/**
 * Page facts sent with an article; the app reads none of them.
 */
data class NewsDetailsMetaVO(
    @SerializedName("title") val title: String?
)
