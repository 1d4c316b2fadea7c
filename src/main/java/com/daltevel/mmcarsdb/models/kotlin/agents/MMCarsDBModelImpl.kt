/*
 * Singleton model built on the API from RetrofitService.provideApi. A Pager backed by
 * NewsRxPagingSource feeds news pages to callers as a Flowable of PagingData. The detail and
 * charger lookups subscribe on the io scheduler, deliver on the Android main thread, and hand each
 * result or error to the matching callback.
 */
package com.daltevel.mmcarsdb.models.kotlin.agents

import android.annotation.SuppressLint
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.rxjava3.PagingRx
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO
import com.daltevel.mmcarsdb.paging.NewsRxPagingSource
import com.daltevel.mmcarsdb.service.kotlin.RetrofitService
import com.daltevel.mmcarsdb.service.kotlin.responses.EvChargerLocationResponse
import com.daltevel.mmcarsdb.service.kotlin.responses.NewsDetailResponse
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.schedulers.Schedulers

object MMCarsDBModelImpl : MMCarsDBModel {

    /**
     * A fresh paging source is made each time paging invalidates, and each one forwards its
     * throwable and code to onFailure.
     */
    override fun getNewsList(onFailure: (Throwable, Int) -> Unit): Flowable<PagingData<NewsListVO>> {
        // The first load asks for 40 items, four pages of 10. Another load starts once the reader
        // comes within 5 items of the loaded edge, and at most 500 items are held before distant
        // pages are dropped.
        return PagingRx.getFlowable(
            Pager(
                config = PagingConfig(
                    pageSize = 10,
                    prefetchDistance = 5,
                    enablePlaceholders = true,
                    initialLoadSize = 40,
                    maxSize = 500

                ),

                pagingSourceFactory = { NewsRxPagingSource(RetrofitService.provideApi()) { throwable, code -> onFailure(throwable, code) } }
            )
        )
    }

    /**
     * The Disposable returned by subscribe is not stored, so the CheckResult lint is suppressed.
     */
    @SuppressLint("CheckResult")
    override fun getNewsDetail(
        newsId: String,
        onSuccess: (NewsDetailResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        RetrofitService.provideApi()
            .getNewsDetail(newsId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onSuccess(it)
                },
                {
                    onFailure(it)
                }
            )
    }

    /**
     * A null lat or lng is passed to the API call unchanged.
     */
    @SuppressLint("CheckResult")
    override fun getEvChargerNearestLocationList(
        lat: String?,
        lng: String?,
        onSuccess: (EvChargerLocationResponse) -> Unit,
        onFailure: (Throwable) -> Unit
    ) {
        RetrofitService.provideApi()
            .getEvChargerNearestLocationList(
                lat = lat,
                lng = lng,
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    onSuccess(it)
                },
                {
                    onFailure(it)
                }
            )
    }
}
