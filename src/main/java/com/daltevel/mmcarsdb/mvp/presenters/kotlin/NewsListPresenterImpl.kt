/*
 * News list presenter. It builds the paged news stream lazily, caches it in the ViewModel scope
 * and subscribes the attached view to it. Page load failures are reported with their page number
 * through the same view. The subscription is replaced on each onUiReady and disposed when the
 * ViewModel is cleared.
 */
package com.daltevel.mmcarsdb.mvp.presenters.kotlin

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.rxjava3.PagingRx
import io.reactivex.rxjava3.disposables.Disposable
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModel
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModelImpl
import com.daltevel.mmcarsdb.mvp.views.kotlin.NewsListView

class NewsListPresenterImpl : ViewModel(), NewsListPresenter {
    private val mModel: MMCarsDBModel = MMCarsDBModelImpl

    private var mView: NewsListView? = null

    private var mNewsListDisposable: Disposable? = null

    /**
     * The stream is built once, on first access. Cached paging data is shared by later
     * subscriptions and is cancelled when viewModelScope ends.
     */
    private val mNewsList by lazy {
        PagingRx
            .cachedIn(mModel.getNewsList(onFailure = { throwable, page ->
                mView?.showError(throwable, page)
            }), viewModelScope)
    }

    override fun initView(view: NewsListView) {
        mView = view
    }

    @SuppressLint("CheckResult")
    override fun onUiReady() {
        // Disposing the previous subscription first means repeated onUiReady calls, such as after
        // the view is recreated, do not stack subscribers.
        mNewsListDisposable?.dispose()
        mNewsListDisposable = mNewsList
            .subscribe { pagingData ->
                mView?.showNewsList(pagingData)
            }
    }

    /**
     * Ends the subscription before the ViewModel is destroyed, so no more paging data is pushed to
     * the view.
     */
    override fun onCleared() {
        mNewsListDisposable?.dispose()
        super.onCleared()
    }
}
