/*
 * Callback that reports a tapped news item by its integer id.
 */
package com.daltevel.mmcarsdb.delegate

interface NewsItemDelegate {

    fun onTapNewsItem(newsId: Int)

}
