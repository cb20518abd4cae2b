/*
 * Gson model for WelviRex cashback settings: an on switch, a numeric and a text value, and a
 * minute-pass switch.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class WelviRexConfig(
    @SerializedName("feature_on")
    val featureEnabled: Boolean?,
    @SerializedName("cashback_value")
    val cashbackValue: Int?,
    @SerializedName("cashback_string")
    val cashbackString: String?,
    @SerializedName("minute_pass_on")
    val minutePackageCashbackEnabled: Boolean?
)
