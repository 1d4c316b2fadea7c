/*
 * Declares how the news list screen attaches and signals that it is ready to load.
 */
package com.daltevel.mmcarsdb.mvp.presenters.kotlin

import com.daltevel.mmcarsdb.mvp.views.kotlin.NewsListView

interface NewsListPresenter {
    fun initView(view: NewsListView)
    fun onUiReady()
}
