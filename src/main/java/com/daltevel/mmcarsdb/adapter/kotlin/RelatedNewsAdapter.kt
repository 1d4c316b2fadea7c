// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.adapter.kotlin

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.daltevel.mmcarsdb.models.kotlin.vos.detail.NewsDetailsRelatedDataVO
import com.daltevel.mmcarsdb.util.kotlin.DiffUtilItemCallback
import com.daltevel.mmcarsdb.viewholders.RelatedNewsViewHolder

class RelatedNewsAdapter :
        ListAdapter<NewsDetailsRelatedDataVO, RelatedNewsViewHolder>(DiffUtilItemCallback({ a, b -> a == b }, { a, b -> a == b })) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RelatedNewsViewHolder = TODO()

    override fun onBindViewHolder(holder: RelatedNewsViewHolder, position: Int) {
    }
}
