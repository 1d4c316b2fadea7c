/*
 * Map-screen presenter held as a ViewModel. The screen must call initView first. Until then, every
 * result is dropped because the view reference is null. Charger lookups go to the shared model,
 * and the outcome returns through the view's callbacks. A location request registers a callback on
 * the fused client that reports the first fix as string coordinates and then unregisters itself.
 */
package com.daltevel.mmcarsdb.mvp.presenters.kotlin

import androidx.lifecycle.ViewModel
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModel
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModelImpl
import com.daltevel.mmcarsdb.mvp.views.kotlin.GoogleMapView

class GoogleMapPresenterImpl : ViewModel(), GoogleMapPresenter {

    /**
     * MMCarsDBModelImpl is used as a single shared object, so every presenter instance talks to
     * the same model.
     */
    private val mModel: MMCarsDBModel = MMCarsDBModelImpl

    private var mView: GoogleMapView? = null

    override fun getEvChargerNearestLocationList(lat: String?, lng: String?) {
        // Null coordinates are handed to the model unchanged. On success, only the response's data
        // list reaches the view, and that list may be null.
        mModel.getEvChargerNearestLocationList(
            lat = lat,
            lng = lng,
            onSuccess = { evChargerNearestLocationList ->
                mView?.showEvChargerNearestLocationList(evChargerNearestLocationList.data)
            },
            onFailure = {
                mView?.showEvChargerNearestLocationError(it)
            }
        )
    }

    override fun getUserCurrentLocation(fusedLocationProviderClient: FusedLocationProviderClient, locationRequest: LocationRequest) {
        try {
            // The request throws SecurityException when location permission is missing; the catch
            // below handles that case.
            fusedLocationProviderClient.requestLocationUpdates(
                locationRequest,
                object : LocationCallback() {
                    override fun onLocationAvailability(locationAvailability: LocationAvailability) {
                        super.onLocationAvailability(locationAvailability)

                        // Unavailability only sends a message. Updates stay registered, so a later
                        // fix can still arrive in onLocationResult.
                        if (!locationAvailability.isLocationAvailable) {
                            mView?.userCurrentLocationError("Location not available")
                        }
                    }

                    override fun onLocationResult(locationResult: LocationResult) {
                        super.onLocationResult(locationResult)
                        val location = locationResult.lastLocation
                        // Coordinates go out as decimal strings, so a latitude of 16.8409 becomes
                        // "16.8409". A null lastLocation becomes an error message instead. In both
                        // cases the callback is removed afterwards.
                        if (location != null) {
                            mView?.userCurrentLocation(
                                lat = location.latitude.toString(),
                                lng = location.longitude.toString()
                            )
                        } else {

                            mView?.userCurrentLocationError("Can't get the user's current location")
                        }

                        // Only a single location fix is needed
                        fusedLocationProviderClient.removeLocationUpdates(this)
                    }
                },
                null
            )
        } catch (e: SecurityException) {
            e.printStackTrace()
            // A missing permission reaches the view as a readable message rather than as an
            // uncaught exception.
            mView?.userCurrentLocationError("Unable to get last location")
        }
    }

    override fun initView(view: GoogleMapView) {
        mView = view
    }
}
