/*
 * Gson reads the charger location reply into one nullable list per JSON key; a key missing from
 * the reply leaves its list null, so readers must check each.
 */
package com.daltevel.mmcarsdb.service.kotlin.responses

import com.google.gson.annotations.SerializedName
import com.daltevel.mmcarsdb.models.kotlin.vos.charger_location.ChargerLocationVO

data class EvChargerLocationResponse(
    @SerializedName("bago") val bago: List<ChargerLocationVO>?,
    @SerializedName("data") val data: List<ChargerLocationVO>?,
    @SerializedName("mandalay") val mandalay: List<ChargerLocationVO>?,
    @SerializedName("naypyidaw") val naypyidaw: List<ChargerLocationVO>?,
    @SerializedName("yangon") val yangon: List<ChargerLocationVO>?
)
