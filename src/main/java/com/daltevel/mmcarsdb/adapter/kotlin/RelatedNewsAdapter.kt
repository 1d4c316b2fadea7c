/*
 * Binds each related article to a RelatedNewsViewHolder inflated from item_related_news. Rows are
 * matched by id and redrawn only when the whole item differs.
 */
package com.daltevel.mmcarsdb.adapter.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.models.kotlin.vos.detail.NewsDetailsRelatedDataVO
import com.daltevel.mmcarsdb.util.kotlin.DiffUtilItemCallback
import com.daltevel.mmcarsdb.viewholders.RelatedNewsViewHolder

/**
 * The related articles under a news article; a tap opens that article (RelatedNewsViewHolder).
 */
class RelatedNewsAdapter :
        ListAdapter<NewsDetailsRelatedDataVO, RelatedNewsViewHolder>(DiffUtilItemCallback({ a, b -> a.id == b.id }, { a, b -> a == b })) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedNewsViewHolder =
            RelatedNewsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_related_news, parent, false))

    override fun onBindViewHolder(holder: RelatedNewsViewHolder, position: Int) {
        // getItem reads from the list last passed to submitList, so each bind follows the latest
        // submitted list.
        holder.bindData(getItem(position))
    }
}
