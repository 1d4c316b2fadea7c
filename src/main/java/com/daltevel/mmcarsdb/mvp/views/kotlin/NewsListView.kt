/*
 * Callbacks the news list screen implements to receive paged news items, and errors tagged with
 * the page that failed.
 */
package com.daltevel.mmcarsdb.mvp.views.kotlin

import androidx.paging.PagingData
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO

interface NewsListView {
    fun showNewsList(data: PagingData<NewsListVO>)
    fun showError(throwable: Throwable, page: Int)
}
