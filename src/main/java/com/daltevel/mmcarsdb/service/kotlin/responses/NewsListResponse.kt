/*
 * Gson maps one news list page; the paging source dedupes data by id and reads the last page from
 * meta, treating nulls as empty or 0.
 */
package com.daltevel.mmcarsdb.service.kotlin.responses

import com.google.gson.annotations.SerializedName
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.LinksVO
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.MetaVO
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO

data class NewsListResponse(
    @SerializedName("data") val data: List<NewsListVO>?,
    @SerializedName("links") val links: LinksVO?,
    @SerializedName("meta") val meta: MetaVO?
)
