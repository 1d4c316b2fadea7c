package com.daltevel.mmcarsdb.models.kotlin.vos.news_list

import com.google.gson.annotations.SerializedName

/**
 * Paging facts of a news page; lastPage is the number of the last page.
 */
data class MetaVO(
    @SerializedName("last_page") val lastPage: Int?
)
