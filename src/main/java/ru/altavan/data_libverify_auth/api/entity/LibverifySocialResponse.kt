/*
 * Gson maps JSON keys onto this model, and several keys differ from the property names, so
 * smsCodeLength fills codeLength and smsAutoCode fills autoCode.
 */
package ru.altavan.data_libverify_auth.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a key missing from the JSON leaves that property null.
 */
data class LibverifySocialResponse(
    @SerializedName("smsCodeLength") val codeLength: Int?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("smsAutoCode") val autoCode: String?,
    @SerializedName("signInSmsLifeTimeSec") val signInSmsLifeTimeSec:Long?,
    @SerializedName("isLibverifyEnabled") val isLibverifyEnabled: Boolean?,
    @SerializedName("isCallUIEnabled") val isCallUIEnabled: Boolean?
)
