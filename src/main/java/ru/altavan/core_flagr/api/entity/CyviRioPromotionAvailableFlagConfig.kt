/*
 * Gson-mapped promotion flag plus promo pack length; both fields are non-null, unlike the nullable
 * sibling flags.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class CyviRioPromotionAvailableFlagConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean,
    @SerializedName("promoPackMinutes") val promoPackMinutes: Int,
)
