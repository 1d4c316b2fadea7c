package com.daltevel.mmcarsdb.models.kotlin.vos.news_list

import com.google.gson.annotations.SerializedName

/**
 * Page links of a news page; the app pages by number and reads none of them.
 */
data class LinksVO(
    @SerializedName("next") val next: String?
)
