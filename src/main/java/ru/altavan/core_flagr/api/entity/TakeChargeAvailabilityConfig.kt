/*
 * One availability flag from key beri_zaryad_state, which Gson leaves false when the key is
 * absent.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TakeChargeAvailabilityConfig(
    @SerializedName("beri_zaryad_state")
    val takeChargeAvailable: Boolean
)
