/*
 * Declares what a map screen needs: attaching its view, looking up nearby EV charger locations for
 * given coordinates, and asking once for the user's current position.
 */
package com.daltevel.mmcarsdb.mvp.presenters.kotlin

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.daltevel.mmcarsdb.mvp.views.kotlin.GoogleMapView

interface GoogleMapPresenter {
    fun initView(view: GoogleMapView)
    fun getEvChargerNearestLocationList(lat: String?, lng: String?)
    fun getUserCurrentLocation(fusedLocationProviderClient: FusedLocationProviderClient, locationRequest: LocationRequest)
}
