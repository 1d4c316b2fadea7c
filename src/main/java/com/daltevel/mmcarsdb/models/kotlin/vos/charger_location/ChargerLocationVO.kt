package com.daltevel.mmcarsdb.models.kotlin.vos.charger_location

import com.google.gson.annotations.SerializedName

/**
 * An EV charger. lat and lng are decimal degrees as text (JSON numbers are read as text too).
 */
data class ChargerLocationVO(
    @SerializedName("title") val title: String?,
    @SerializedName("address") val address: String?,
    @SerializedName("phone") val phone: String?,
    @SerializedName("distance") val distance: String?,
    @SerializedName("lat") val lat: String?,
    @SerializedName("lng") val lng: String?
)
