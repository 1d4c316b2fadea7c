/*
 * Shows a map of EV charger locations near the user, with a bottom-sheet list of the same
 * chargers. On start it checks the device location settings and may prompt the user to turn
 * location on. It then asks the presenter for the user's position, or goes straight to the default
 * coordinates if that fails. The GoogleMapView callbacks take the coordinates, fetch the nearest
 * chargers, fill the adapter and draw one marker per charger. Tapping a list row
 * (MapLocationDelegate) redraws the stored list and highlights the chosen charger with its own
 * marker, circle and info window.
 */
package com.daltevel.mmcarsdb.activities

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.Priority
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.adapter.kotlin.MapLocationAdapter
import com.daltevel.mmcarsdb.delegate.MapLocationDelegate
import com.daltevel.mmcarsdb.models.kotlin.vos.charger_location.ChargerLocationVO
import com.daltevel.mmcarsdb.mvp.presenters.kotlin.GoogleMapPresenter
import com.daltevel.mmcarsdb.mvp.presenters.kotlin.GoogleMapPresenterImpl
import com.daltevel.mmcarsdb.mvp.views.kotlin.GoogleMapView
import com.daltevel.mmcarsdb.util.Utils

class GoogleMapActivity : AppCompatActivity(), OnMapReadyCallback, GoogleMapView, MapLocationDelegate {

    /**
     * Fallback coordinates used for the first camera position, for any charger with a missing
     * coordinate, and whenever the user's location cannot be obtained.
     */
    private val DEFAULT_LAT = 16.8409
    private val DEFAULT_LNG = 96.1735

    /**
     * Assigned in setUpPresenter; any callback that runs before onCreate reaches that step would
     * hit an uninitialized lateinit.
     */
    private lateinit var mPresenter: GoogleMapPresenter
    private lateinit var mMapLocationAdapter: MapLocationAdapter

    @BindView(R.id.pbLoading)
    lateinit var pbLoading: ProgressBar

    @BindView(R.id.vLoadingOverlay)
    lateinit var vLoadingOverlay: View

    @BindView(R.id.bottomSheetLayout)
    lateinit var bottomSheetLayout: NestedScrollView

    private lateinit var bottomSheetBehavior: BottomSheetBehavior<NestedScrollView>

    /**
     * Null until onMapReady runs; every drawing call goes through ?. and does nothing before then.
     */
    private var mGoogleMap: GoogleMap? = null

    /**
     * Start at the defaults and are replaced only when userCurrentLocation receives real
     * coordinates.
     */
    private var userCurrentLat: Double = DEFAULT_LAT
    private var userCurrentLng: Double = DEFAULT_LNG

    /**
     * Kept so that onClickMapLocation can redraw every charger after clearing the map; null until
     * the first list arrives.
     */
    private var mChargerLocationList: List<ChargerLocationVO>? = null

    private lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    /**
     * Built in checkLocationOnOff and reused by getUserCurrentLocation, so the settings check must
     * run before any location request.
     */
    private lateinit var locationRequest: LocationRequest

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_google_map)
        ButterKnife.bind(this)
        setUpActionBar()
        setUpPresenter()
        // getMapAsync is asynchronous, so the charger list may arrive before onMapReady; in that
        // case the markers for that list are skipped.
        setUpGoogleMap()
        showLoading()
        // Creates mMapLocationAdapter before checkLocationOnOff can trigger a list callback that
        // calls submitList on it.
        setUpBottomSheetBehavior()
        checkLocationOnOff()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The action-bar home/up button closes the activity; all other items are left to
            // default handling.
            android.R.id.home -> {
                finish()
                return true
            }
            else -> return false
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mGoogleMap = googleMap
        // Until the user's position is known, the map opens on the default coordinates at zoom 12.
        mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(DEFAULT_LAT, DEFAULT_LNG), 12f))
    }

    /**
     * Runs the full success path: hides the overlay, fills the list, fades the sheet in, centres
     * on the user, draws the markers and stores the list for later redraws.
     */
    override fun showEvChargerNearestLocationList(evChargerNearestLocationList: List<ChargerLocationVO>?) {
        hideLoading()
        mMapLocationAdapter.submitList(evChargerNearestLocationList)
        showBottomSheetWithAni()
        // setMarker only moves the camera to the user's coordinates; it adds no marker.
        setMarker(userCurrentLat, userCurrentLng)
        refreshGoogleMap(evChargerNearestLocationList)
        this.mChargerLocationList = evChargerNearestLocationList
    }

    /**
     * Hides the loading overlay but leaves the bottom sheet hidden, so only the toast reports the
     * failure.
     */
    override fun showEvChargerNearestLocationError(throwable: Throwable) {
        hideLoading()
        Utils.showToastError(
            this, "" +
                    getString(R.string.ev_charger_list_error) + ". " +
                    Utils.getErrorMsgByCheckingResponseHttpStatus(throwable) + ".",
            short = true,
            mesgType = 2
        )
        Log.i("LogData", "1. https showEvChargerNearestLocationError")
    }

    override fun userCurrentLocation(lat: String, lng: String) {
        userCurrentLat = lat.toDouble()
        userCurrentLng = lng.toDouble()
        Log.i("LogData", "2. https userCurrentLocation")
        mPresenter.getEvChargerNearestLocationList(lat, lng)
    }

    /**
     * A location failure still loads chargers, searched around the default coordinates, while
     * userCurrentLat/Lng keep their previous values.
     */
    override fun userCurrentLocationError(error: String) {
        Utils.showToastError(this, error, short = true, mesgType = 2)
        Log.i("LogData", "3. https userCurrentLocationError")
        // call get ev charger nearest location list with default lat and lng
        mPresenter.getEvChargerNearestLocationList(DEFAULT_LAT.toString(), DEFAULT_LNG.toString())
    }

    override fun onClickMapLocation(position: Int, chargerLocationVO: ChargerLocationVO?) {
        // Passes the tapped position to the adapter and collapses the sheet to its peek height so
        // the map is visible.
        mMapLocationAdapter.updateSelectedItem(position)
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
        // Clears the map, then redraws every stored charger before the selected one is added.
        mGoogleMap?.clear()
        refreshGoogleMap(mChargerLocationList)
        // A missing coordinate centres the camera on the default coordinates, as the marker below does.
        val lat: Double = if (chargerLocationVO?.lat != null) chargerLocationVO.lat!!.toDouble() else DEFAULT_LAT
        val lng: Double = if (chargerLocationVO?.lng != null) chargerLocationVO.lng!!.toDouble() else DEFAULT_LNG

        val latLng = LatLng(lat, lng)
        // Both calls target the same point at zoom 12; moveCamera sets the position at once.
        mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f))
        mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f))

        var marker: Marker? = null
        // defaultMarker takes a hue in degrees, so the selected charger's pin differs in colour
        // from the default icons drawn by refreshGoogleMap.
        val BITMAP = BitmapDescriptorFactory.defaultMarker(174.0f)
        mGoogleMap?.let {
            marker = it.addMarker(
                MarkerOptions()
                    .position(
                        LatLng(
                            if (chargerLocationVO?.lat != null) chargerLocationVO.lat!!.toDouble() else DEFAULT_LAT,
                            if (chargerLocationVO?.lng != null) chargerLocationVO.lng!!.toDouble() else DEFAULT_LNG
                        )
                    )
                    .anchor(0.5f, 0.5f)
                    .icon(BITMAP)
                    .title(chargerLocationVO?.title)
                    .snippet(chargerLocationVO?.address)
            )
        }
        mGoogleMap?.let {
            // Adds a clickable 10-metre circle with a 5-pixel stroke around the selected charger,
            // using the same coordinate fallback as the marker.
            it.addCircle(
                CircleOptions()
                    .clickable(true)
                    .center(
                        LatLng(
                            if (chargerLocationVO?.lat != null) chargerLocationVO.lat!!.toDouble() else DEFAULT_LAT,
                            if (chargerLocationVO?.lng != null) chargerLocationVO.lng!!.toDouble() else DEFAULT_LNG
                        )
                    )
                    .strokeWidth(5.0f)
                    .radius(10.00)
            )
        }
        // marker stays null when the map is not ready, so the info window with title and address
        // is only shown once a marker exists.
        marker?.showInfoWindow()
    }

    // check location on off
    private fun checkLocationOnOff() {
        // High-accuracy request with a 1000 ms interval; the settings check below tests whether
        // the device settings satisfy it.
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 1000).build()

        val builder: LocationSettingsRequest.Builder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest)

        val locationSettingRequestCompletionTask: Task<LocationSettingsResponse> =
            LocationServices.getSettingsClient(this).checkLocationSettings(builder.build())

        locationSettingRequestCompletionTask.addOnSuccessListener {
            // success
            getUserCurrentLocation()
        }

        // Only a resolvable failure leads to a prompt; any other failure uses the default coordinates.
        locationSettingRequestCompletionTask.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) {
                try {
                    // ask the user to turn location on
                    val intentSenderRequest = IntentSenderRequest.Builder(exception.resolution).build()
                    // The launcher is registered in a property initializer, during construction,
                    // which the Activity Result API requires before the activity is started. Its
                    // result callback goes on to getUserCurrentLocation or to the default
                    // coordinates.
                    locationOnOffForResultLauncher.launch(intentSenderRequest)
                } catch (se: IntentSender.SendIntentException) {
                    // If the resolution intent cannot be sent, the screen falls back to the
                    // default coordinates.
                    mPresenter.getEvChargerNearestLocationList(DEFAULT_LAT.toString(), DEFAULT_LNG.toString())
                }
            } else {
                mPresenter.getEvChargerNearestLocationList(DEFAULT_LAT.toString(), DEFAULT_LNG.toString())
            }
        }
    }

    // use register for activity result here (open location on/off for result)
    private val locationOnOffForResultLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult(
            ActivityResultContracts.StartIntentSenderForResult()
        ) { result ->
            if (result.resultCode == RESULT_OK) {
                // The user turned location on from the prompt, so the normal location request
                // proceeds.
                getUserCurrentLocation()
            } else {
                // Declining the prompt falls back to the default coordinates.
                mPresenter.getEvChargerNearestLocationList(DEFAULT_LAT.toString(), DEFAULT_LNG.toString())
            }
        }

    private fun getUserCurrentLocation() {
        // A new client is fetched on every call; the presenter reports back through
        // userCurrentLocation or userCurrentLocationError.
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
        mPresenter.getUserCurrentLocation(fusedLocationProviderClient, locationRequest)
    }

    private fun refreshGoogleMap(evChargerLocationList: List<ChargerLocationVO>?) {
        // A null list draws nothing. Each coordinate falls back on its own axis: lat null with lng
        // "96.2" places the marker at (DEFAULT_LAT, 96.2).
        if (evChargerLocationList != null) {

            for (vo in evChargerLocationList) {
                mGoogleMap?.let {
                    it.addMarker(
                        MarkerOptions()
                            .position(
                                LatLng(
                                    if (vo.lat != null) vo.lat!!.toDouble() else DEFAULT_LAT,
                                    if (vo.lng != null) vo.lng!!.toDouble() else DEFAULT_LNG
                                )
                            )
                            .anchor(0.5f, 0.5f)
                            .title(vo.title)
                            .snippet(vo.address)
                    )
                }
            }
        }

    }

    private fun setMarker(lat: Double, lng: Double) {
        val latLng = LatLng(lat, lng)
        // Centres the camera on the given point at zoom 12.
        mGoogleMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f))
        mGoogleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 12.0f))
    }

    private fun setUpActionBar() {
        Utils.setupActionBar(supportActionBar, "EV Charger Locations")
    }

    private fun setUpGoogleMap() {
        // If the fragment is missing or is not a SupportMapFragment, the as? cast yields null,
        // getMapAsync is never called and onMapReady never runs.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map)
        (mapFragment as? SupportMapFragment)?.getMapAsync(this)
    }

    private fun setUpPresenter() {
        // ViewModelProvider returns the same instance across configuration changes; initView
        // attaches this activity as its view.
        mPresenter = ViewModelProvider(this).get(GoogleMapPresenterImpl::class.java)
        mPresenter.initView(this)
    }

    private fun showLoading() {
        vLoadingOverlay.visibility = View.VISIBLE
        pbLoading.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        vLoadingOverlay.visibility = View.GONE
        pbLoading.visibility = View.GONE
    }

    // bottom sheet behavior
    private fun setUpBottomSheetBehavior() {
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout)

        // The RecyclerView lives inside the bottom sheet; the adapter gets this activity as its
        // MapLocationDelegate, which routes taps to onClickMapLocation.
        val rv = bottomSheetLayout.findViewById<RecyclerView>(R.id.rvMapLocation)
        val layoutManager = LinearLayoutManager(this)

        mMapLocationAdapter = MapLocationAdapter(this)

        rv.adapter = mMapLocationAdapter
        rv.layoutManager = layoutManager

        // Sets the collapsed sheet's height from a dimension resource.
        val peekHeight = this.resources.getDimensionPixelSize(R.dimen.fixed_bottom_sheet_height)

        // Keep the collapsed bottom sheet at a fixed peek height.
        bottomSheetBehavior.peekHeight = peekHeight

        // Hidden until the first successful list, when showBottomSheetWithAni makes it visible.
        bottomSheetLayout.visibility = View.GONE
    }

    private fun showBottomSheetWithAni() {
        // Fades the sheet from transparent to opaque over 300 ms; setListener(null) removes any
        // listener left on the view's animator.
        bottomSheetLayout.alpha = 0f
        bottomSheetLayout.visibility = View.VISIBLE
        bottomSheetLayout.animate()
            .alpha(1f)
            .setDuration(300)
            .setListener(null)
    }

    /**
     * Builds an explicit Intent that opens this activity.
     */
    fun newIntent(context: Context) = Intent(context, GoogleMapActivity::class.java)
}
