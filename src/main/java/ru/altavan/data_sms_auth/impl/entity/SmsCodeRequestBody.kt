package ru.altavan.data_sms_auth.impl.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * JSON body of the SMS code request; each field is sent under its own property name.
 */
data class SmsCodeRequestBody(
  @JsonName("phoneNumber")
  val phoneNumber: String?,

  @JsonName("phoneModel")
  val phoneModel: String?,

  @JsonName("uniqueId")
  val uniqueId: String?,

  @JsonName("osVersion")
  val osVersion: String?,

  @JsonName("phoneCountryCode")
  val phoneCountryCode: String?,

  @JsonName("hCaptchaToken")
  val hCaptchaToken: String?,
)
