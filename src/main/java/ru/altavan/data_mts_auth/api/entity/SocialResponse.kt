/*
 * Gson maps the JSON keys phoneNumber and smsAutoCode onto nullable fields, with smsAutoCode
 * stored in autoCode.
 */
package ru.altavan.data_mts_auth.api.entity

import com.google.gson.annotations.SerializedName

data class SocialResponse(
    @SerializedName("phoneNumber")
    val phoneNumber: String?,
    @SerializedName("smsAutoCode")
    val autoCode: String?
)
