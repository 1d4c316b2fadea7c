package com.daltevel.mmcarsdb.adapter.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO
import com.daltevel.mmcarsdb.util.kotlin.DiffUtilItemCallback
import com.daltevel.mmcarsdb.viewholders.NewsListViewHolder

/**
 * The paged news list of NewsListFragment; a tap opens the article (NewsListViewHolder).
 * A placeholder row (not loaded yet) is left unbound.
 */
class NewsListAdapter :
        PagingDataAdapter<NewsListVO, NewsListViewHolder>(DiffUtilItemCallback({ a, b -> a.id == b.id }, { a, b -> a == b })) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsListViewHolder =
            NewsListViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_news_list, parent, false))

    override fun onBindViewHolder(holder: NewsListViewHolder, position: Int) {
        getItem(position)?.let { holder.bindData(it) }
    }
}
