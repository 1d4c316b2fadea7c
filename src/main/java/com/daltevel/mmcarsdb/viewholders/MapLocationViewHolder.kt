/*
 * Binds one charger location to a list row. ButterKnife wires the four text views when the holder
 * is built. bindData then fills them from the item, colours the row by its selection state, and
 * reports taps to the delegate.
 */
package com.daltevel.mmcarsdb.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.delegate.MapLocationDelegate
import com.daltevel.mmcarsdb.models.kotlin.vos.charger_location.ChargerLocationVO

class MapLocationViewHolder(itemView: View, private val delegate: MapLocationDelegate) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.tvChargerName)
    lateinit var mChargerName: AppCompatTextView

    @BindView(R.id.tvChargerLocation)
    lateinit var mChargerAddress: AppCompatTextView

    @BindView(R.id.tvChargerPhoneNumber)
    lateinit var mChargerPhoneNumber: AppCompatTextView

    @BindView(R.id.tvChargerDistanceRange)
    lateinit var mChargerDistance: AppCompatTextView

    init {
        ButterKnife.bind(this, itemView)
    }

    /**
     * If the item is null, all four fields get null text, but a tap still reports the position
     * along with the null item.
     */
    fun bindData(position: Int, item: ChargerLocationVO?, isSelected: Boolean) {
        if (isSelected) {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.location_item_selected_color))
        } else {
            itemView.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.window_background))
        }
        mChargerName.text = item?.title
        mChargerAddress.text = item?.address
        mChargerPhoneNumber.text = item?.phone
        mChargerDistance.text = item?.distance
        // Each bind replaces the previous listener, so a recycled row reports only its latest
        // position and item.
        itemView.setOnClickListener {
            delegate.onClickMapLocation(position, item)
        }
    }
}
