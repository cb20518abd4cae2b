/*
 * Request payload for placing an order from an identifier and a position; the insurance, referral,
 * withdrawal, promo and rate fields have defaults when the caller omits them.
 */
package ru.altavan.data_ordering.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Several Kotlin names differ from their JSON keys, e.g. qrScanned is sent as isQrCode and
 * isWelviRexTurnedOn as tryingToWithdrawWelviRex.
 */
data class OrderRequestBody(
    @SerializedName("Identifier")
    val identifier: String?,
    @SerializedName("locationLat")
    val latitude: Double?,
    @SerializedName("locationLng")
    val longitude: Double?,
    @SerializedName("isQrCode")
    val qrScanned: Boolean?,
    @SerializedName("withInsurance")
    val withInsurance: Boolean? = false,
    @SerializedName("referral")
    val referralCode: String? = "",
    @SerializedName("tryingToWithdrawWelviRex")
    val isWelviRexTurnedOn: Boolean? = false,
    @SerializedName("promoCode")
    val promoCode: String? = "",
    @SerializedName("rateId")
    val rateId: String? = ""
)
