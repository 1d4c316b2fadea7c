/*
 * Callbacks the map screen implements. They receive charger search results or errors, and the
 * user's position as string coordinates or an error message.
 */
package com.daltevel.mmcarsdb.mvp.views.kotlin

import com.daltevel.mmcarsdb.models.kotlin.vos.charger_location.ChargerLocationVO

interface GoogleMapView {
    fun showEvChargerNearestLocationList(evChargerNearestLocationList: List<ChargerLocationVO>?)
    fun showEvChargerNearestLocationError(throwable: Throwable)
    fun userCurrentLocation(lat: String, lng: String)
    fun userCurrentLocationError(error: String)
}
