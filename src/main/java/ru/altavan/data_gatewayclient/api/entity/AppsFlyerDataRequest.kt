/*
 * A JSON body that identifies a device by deviceId, appStore and appsFlyerId, each of them
 * optional.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName

data class AppsFlyerDataRequest(
    @SerializedName("deviceId")
    val deviceId: String?,
    @SerializedName("appStore")
    val appStore: String?,
    @SerializedName("appsFlyerId")
    val appsFlyerId: String?,
)
