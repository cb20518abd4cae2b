/*
 * Gson-parsed reply to a card bind; every field is nullable, so any missing JSON key becomes null.
 */
package ru.altavan.data_payment.api.entity

import com.google.gson.annotations.SerializedName

data class BindQuasaViaCardResponse(
    @SerializedName("needSecure3D") val needSecure3D: Boolean?,
    @SerializedName("acsUrl") val acsUrl: String?,
    @SerializedName("paReq") val paReq: String?,
    @SerializedName("md") val md: String?
)
