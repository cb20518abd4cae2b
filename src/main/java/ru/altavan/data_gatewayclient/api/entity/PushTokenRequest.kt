/*
 * Carries a device id, device token and messaging API type, each serialized by Gson under the same
 * key.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

data class PushTokenRequest(
    @SerializedName("deviceUniqueId")
    val deviceUniqueId: String?,
    @SerializedName("deviceToken")
    val deviceToken: String?,
    @SerializedName("messagingApiType")
    val messagingApiType: String?
)
