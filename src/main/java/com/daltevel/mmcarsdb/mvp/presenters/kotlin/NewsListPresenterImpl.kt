package com.daltevel.mmcarsdb.mvp.presenters.kotlin

import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.rxjava3.PagingRx
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModel
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModelImpl
import com.daltevel.mmcarsdb.mvp.views.kotlin.NewsListView

class NewsListPresenterImpl : ViewModel(), NewsListPresenter {
    private val mMovieModel: MMCarsDBModel = MMCarsDBModelImpl

    private var mView: NewsListView? = null

    override fun initView(view: NewsListView) {
        mView = view
    }

    @SuppressLint("CheckResult")
    override fun onUiReady() {
        // cachedIn keeps loaded pages in viewModelScope, so a recreated view gets them without
        // refetching. Page load errors reach the view with their page.
        PagingRx
            .cachedIn(mMovieModel.getNewsList(onFailure = { throwable, page ->
                mView?.showError(throwable, page)
            }), viewModelScope)
            .subscribe { pagingData ->
                mView?.showNewsList(pagingData)
            }
    }
}
