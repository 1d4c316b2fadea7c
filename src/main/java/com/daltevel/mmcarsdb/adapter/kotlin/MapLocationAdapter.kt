// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.adapter.kotlin

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.daltevel.mmcarsdb.delegate.MapLocationDelegate
import com.daltevel.mmcarsdb.models.kotlin.vos.charger_location.ChargerLocationVO
import com.daltevel.mmcarsdb.util.kotlin.DiffUtilItemCallback
import com.daltevel.mmcarsdb.viewholders.MapLocationViewHolder

class MapLocationAdapter(private val delegate: MapLocationDelegate) :
        ListAdapter<ChargerLocationVO, MapLocationViewHolder>(DiffUtilItemCallback({ a, b -> a == b }, { a, b -> a == b })) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapLocationViewHolder = TODO()

    override fun onBindViewHolder(holder: MapLocationViewHolder, position: Int) {
    }

    fun updateSelectedItem(position: Int) {
    }
}
