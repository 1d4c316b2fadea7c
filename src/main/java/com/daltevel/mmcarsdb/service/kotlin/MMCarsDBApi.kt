/*
 * Retrofit declarations for the news list, news detail and charger location endpoints. Every call
 * sends the custom header with a default value, so callers normally pass only a page, an id or
 * coordinates. The news list returns a Single for the paging source; the other two return
 * Observables.
 */
package com.daltevel.mmcarsdb.service.kotlin

import com.daltevel.mmcarsdb.service.kotlin.responses.EvChargerLocationResponse
import com.daltevel.mmcarsdb.service.kotlin.responses.NewsDetailResponse
import com.daltevel.mmcarsdb.service.kotlin.responses.NewsListResponse
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface MMCarsDBApi {
    @GET("api/news")
    fun getNewsList(
        @Query(QUERY_PAGE) page: Int = 1,
        @Header(HEADER_NEWS_KEY) xCustom: String = HEADER_NEWS_VALUE,
    ): Single<NewsListResponse>

    @GET("api/news/{$PATH_NEWS_ID}")
    fun getNewsDetail(
        @Path(PATH_NEWS_ID) newsId: String,
        @Header(HEADER_NEWS_KEY) xCustom: String = HEADER_NEWS_VALUE,
    ): Observable<NewsDetailResponse>

    @GET("api/$PATH_EV_CHARGER_LOCATIONS")
    fun getEvChargerNearestLocationList(
        @Header(HEADER_NEWS_KEY) xCustom: String = HEADER_NEWS_VALUE,
        @Query(QUERY_LAT) lat: String? = null,
        @Query(QUERY_LNG) lng: String? = null,
    ): Observable<EvChargerLocationResponse>
}
