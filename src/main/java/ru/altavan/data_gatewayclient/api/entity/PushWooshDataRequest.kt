/*
 * Pairs a nullable device id with a nullable hwid for Gson serialization.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

data class PushWooshDataRequest(
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("hwid")
    val hwid: String?
)
