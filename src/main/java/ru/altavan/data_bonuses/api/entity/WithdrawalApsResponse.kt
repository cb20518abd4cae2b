/*
 * Gson response carrying four nullable strings: a qrCode, a hash, a successUrl and a failUrl.
 */
package ru.altavan.data_bonuses.api.entity

import com.google.gson.annotations.SerializedName

data class WithdrawalApsResponse(
    @SerializedName("qrCode")
    val qrCode: String?,
    @SerializedName("hash")
    val hash: String?,
    @SerializedName("successUrl")
    val successUrl: String?,
    @SerializedName("failUrl")
    val failUrl: String?
)
