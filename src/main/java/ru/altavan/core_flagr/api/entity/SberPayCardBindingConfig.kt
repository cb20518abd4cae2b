/*
 * Gson reads the is_sberpay_enabled key into a flag that may be null.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class SberPayCardBindingConfig(
    @SerializedName("is_sberpay_enabled") val isSberpayEnabled: Boolean?,
)
