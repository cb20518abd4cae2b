/*
 * Gson-mapped bundle settings: presale visibility, a main switch and an optional nested discount
 * block, each field nullable.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MinutePassAndSubscriptionBundleConfig(
    @SerializedName("presaleSubscriptionVisible") val presaleSubscriptionVisible: Boolean?,
    @SerializedName("switchOn") val switchOn: Boolean?,
    @SerializedName("ultraDiscount") val ultraDiscount: UltraDiscount?
) {
    /**
     * Nested discount toggle; frequencyMillis is read from the "frequency_ms" key, so payload
     * values are in milliseconds.
     */
    data class UltraDiscount(
        @SerializedName("enabled") val enabled: Boolean?,
        @SerializedName("frequency_ms") val frequencyMillis: Long?
    )
}
