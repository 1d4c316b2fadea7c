/*
 * Contract for fetching news and charger data. The news list comes back as a paged Flowable, and
 * its failure callback takes a throwable and an Int. News detail and nearest-charger lookups
 * report through success and failure callbacks instead of return values.
 */
package com.daltevel.mmcarsdb.models.kotlin.agents

import androidx.paging.PagingData
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO
import com.daltevel.mmcarsdb.service.kotlin.responses.EvChargerLocationResponse
import com.daltevel.mmcarsdb.service.kotlin.responses.NewsDetailResponse
import io.reactivex.rxjava3.core.Flowable

interface MMCarsDBModel {

    fun getNewsList(
        onFailure: (Throwable, Int) -> Unit
    ) : Flowable<PagingData<NewsListVO>>

    fun getNewsDetail(
        newsId: String,
        onSuccess: (NewsDetailResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    )

    fun getEvChargerNearestLocationList(
        lat: String?,
        lng: String?,
        onSuccess: (EvChargerLocationResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    )

}
