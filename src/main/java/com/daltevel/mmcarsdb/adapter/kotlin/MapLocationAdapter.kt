/*
 * Lists charger locations and remembers one selected row, passing a selected flag into each bind.
 * updateSelectedItem moves the selection and rebinds only the old and new rows, so the highlight
 * moves without redrawing the whole list.
 */
package com.daltevel.mmcarsdb.adapter.kotlin

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.delegate.MapLocationDelegate
import com.daltevel.mmcarsdb.models.kotlin.vos.charger_location.ChargerLocationVO
import com.daltevel.mmcarsdb.util.kotlin.DiffUtilItemCallback
import com.daltevel.mmcarsdb.viewholders.MapLocationViewHolder

/**
 * The EV chargers of the map's bottom sheet. The row at selectedPosition is drawn as selected;
 * a tap goes to the delegate.
 */
class MapLocationAdapter(private val delegate: MapLocationDelegate) :
        ListAdapter<ChargerLocationVO, MapLocationViewHolder>(DiffUtilItemCallback({ a, b -> a == b }, { a, b -> a == b })) {

    // -1 means no row is selected, and since no row has that position, nothing is highlighted at
    // first.
    private var selectedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MapLocationViewHolder =
            MapLocationViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_map_location, parent, false), delegate)

    override fun onBindViewHolder(holder: MapLocationViewHolder, position: Int) {
        holder.bindData(position, getItem(position), position == selectedPosition)
    }

    fun updateSelectedItem(position: Int) {
        val previous = selectedPosition
        selectedPosition = position
        // Selecting 5 after 2 rebinds rows 2 and 5. Picking the same row again rebinds it twice,
        // with nothing changing.
        if (previous >= 0) notifyItemChanged(previous)
        notifyItemChanged(position)
    }
}
