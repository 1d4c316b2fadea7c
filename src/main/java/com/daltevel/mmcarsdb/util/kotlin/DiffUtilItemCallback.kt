/*
 * Adapts two caller-supplied comparison lambdas into a DiffUtil.ItemCallback. List diffing uses
 * the first to ask whether two entries are the same item, and the second to ask whether their
 * shown contents match.
 */
package com.daltevel.mmcarsdb.util.kotlin

import androidx.recyclerview.widget.DiffUtil

class DiffUtilItemCallback<T : Any>(
        private val areItemsTheSameDiff: (oldItem: T, newItem: T) -> Boolean,
        private val areContentsTheSameDiff: (oldItem: T, newItem: T) -> Boolean
) : DiffUtil.ItemCallback<T>() {
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean =
            areContentsTheSameDiff.invoke(oldItem, newItem)

    override fun areItemsTheSame(oldItem: T, newItem: T) =
            areItemsTheSameDiff.invoke(oldItem, newItem)
}
