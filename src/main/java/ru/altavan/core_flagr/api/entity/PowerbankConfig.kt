/*
 * Gson model of powerbank settings: an enable flag, QR regex patterns, activation timeout and step
 * in seconds, and two agreement links.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so an absent key reads as null.
 */
data class PowerbankConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
    @SerializedName("qrRegexes") val qrRegexes: List<String>?,
    @SerializedName("activationTimeOutSeconds") val activationTimeOutSeconds: Int?,
    @SerializedName("activationStepSeconds") val activationStepSeconds: Int?,
    @SerializedName("affiliationAgreementLink") val affiliationAgreementLink: String?,
    @SerializedName("userAgreementLink") val userAgreementLink: String?
)
