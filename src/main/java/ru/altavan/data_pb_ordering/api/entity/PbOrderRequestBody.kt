/*
 * Request body for ordering a power bank; Gson writes "Identifier" capitalised, unlike the other
 * keys.
 */
package ru.altavan.data_pb_ordering.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Referral, rate and promo codes default to empty strings when not passed.
 */
data class PbOrderRequestBody(
    @SerializedName("Identifier")
    val identifier: String?,

    @SerializedName("locationLat")
    val latitude: Double?,

    @SerializedName("locationLng")
    val longitude: Double?,

    @SerializedName("isQrCode")
    val qrScanned: Boolean?,

    @SerializedName("referral")
    val referralCode: String? = "",

    @SerializedName("rateId")
    val rateId: String? = "",

    @SerializedName("promoCode")
    val promoCode: String? = ""
)
