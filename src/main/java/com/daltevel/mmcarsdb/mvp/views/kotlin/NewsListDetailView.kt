/*
 * Callbacks the news detail screen implements to show a loaded item, show a failure or go back.
 */
package com.daltevel.mmcarsdb.mvp.views.kotlin

import com.daltevel.mmcarsdb.service.kotlin.responses.NewsDetailResponse

interface NewsListDetailView {
    fun showNewsDetails(news: NewsDetailResponse)
    fun showError(throwable: Throwable)
    fun navigateBack()
}
