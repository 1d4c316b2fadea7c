/*
 * Declares how the news detail screen attaches, starts loading one item and handles back
 * navigation.
 */
package com.daltevel.mmcarsdb.mvp.presenters.kotlin

import com.daltevel.mmcarsdb.mvp.views.kotlin.NewsListDetailView

interface NewsListDetailPresenter {
    fun initView(view: NewsListDetailView)
    fun onUIReady(newsId: Int)
    fun onTapBack()
}
