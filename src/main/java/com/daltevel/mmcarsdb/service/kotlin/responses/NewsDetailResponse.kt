/*
 * Gson maps the news detail reply into its main item, meta block and related items list; each
 * stays null when the JSON lacks that key.
 */
package com.daltevel.mmcarsdb.service.kotlin.responses

import com.google.gson.annotations.SerializedName
import com.daltevel.mmcarsdb.models.kotlin.vos.detail.NewsDetailsDataVO
import com.daltevel.mmcarsdb.models.kotlin.vos.detail.NewsDetailsMetaVO
import com.daltevel.mmcarsdb.models.kotlin.vos.detail.NewsDetailsRelatedDataVO

data class NewsDetailResponse(
    @SerializedName("data") val data: NewsDetailsDataVO?,
    @SerializedName("meta") val meta: NewsDetailsMetaVO?,
    @SerializedName("related_data") val relatedData: List<NewsDetailsRelatedDataVO>?
)
