/*
 * Callback that reports a tapped charger location with its list position.
 */
package com.daltevel.mmcarsdb.delegate

import com.daltevel.mmcarsdb.models.kotlin.vos.charger_location.ChargerLocationVO

interface MapLocationDelegate {

    fun onClickMapLocation(position: Int, chargerLocationVO: ChargerLocationVO?)

}
