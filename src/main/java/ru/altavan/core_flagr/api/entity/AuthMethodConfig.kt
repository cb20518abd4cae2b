/*
 * Describes one authentication method: a provider type plus two nullable flags, all read from
 * JSON.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class AuthMethodConfig(
    @SerializedName("type") val type: AuthProvider?,
    @SerializedName("callUi") val callUi: Boolean?,
    @SerializedName("isReserveEnabled") val isReserveEnabled: Boolean?,
) {

    /**
     * Gson maps each listed lowercase string to its constant, and an unknown string gives a null
     * type.
     */
    enum class AuthProvider {
        @SerializedName(value = "smsprovider")
        SMS,

        @SerializedName(value = "libverify")
        LIBVERIFY,

        @SerializedName(value = "mtsid")
        MTS_ID,
    }
}
