/*
 * Gson model carrying one nullable integer read from the fix_tarif_charge_warning key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class FixTariffChargeConfig(
    @SerializedName("fix_tarif_charge_warning") val charge: Int?,
)
