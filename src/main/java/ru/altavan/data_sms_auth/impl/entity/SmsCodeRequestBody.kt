/*
 * Holds the JSON body for the SMS code request, with each value sent under its own property name.
 */
package ru.altavan.data_sms_auth.impl.entity

import com.google.gson.annotations.SerializedName

data class SmsCodeRequestBody(
  @SerializedName("phoneNumber")
  val phoneNumber: String?,

  @SerializedName("phoneModel")
  val phoneModel: String?,

  @SerializedName("uniqueId")
  val uniqueId: String?,

  @SerializedName("osVersion")
  val osVersion: String?,

  @SerializedName("phoneCountryCode")
  val phoneCountryCode: String?,

  @SerializedName("hCaptchaToken")
  val hCaptchaToken: String?,
)
