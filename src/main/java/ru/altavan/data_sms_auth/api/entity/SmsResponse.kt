/*
 * Gson model of an SMS sign-in response; SerializedName maps keys, for example smsCodeLength to
 * codeLength.
 */
package ru.altavan.data_sms_auth.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key missing from the JSON stays null.
 */
data class SmsResponse(
    @SerializedName("smsCodeLength") val codeLength: Int?,
    @SerializedName("phoneNumber") val phoneNumber: String?,
    @SerializedName("smsAutoCode") val autoCode: String?,
    @SerializedName("signInSmsLifeTimeSec") val signInSmsLifeTimeSec: Long?,
    @SerializedName("isLibverifyEnabled") val isLibverifyEnabled: Boolean?,
    @SerializedName("isCallUIEnabled") val isCallUIEnabled: Boolean?
)
