/*
 * Carries payment options decoded from JSON by Gson, mapping each annotated key to a nullable
 * field, including two lists of PaymentMethod values.
 */
package ru.altavan.data_places.api.entity

import com.google.gson.annotations.SerializedName
import payment.enums.PaymentMethod

/**
 * Callers must treat every field as possibly null.
 */
data class PaymentOptionsResponse(
    @SerializedName("availableLinkCard")
    val availableLinkCard: Boolean?,
    @SerializedName("disableHold")
    val disableHold: Boolean?,
    @SerializedName("enableBankCardVerification")
    val enableBankCardVerification: Boolean?,
    @SerializedName("enableExpiredCard")
    val enableExpiredCard: Boolean?,
    @SerializedName("recurringAps")
    val recurringAps: List<PaymentMethod>?,
    @SerializedName("replenishmentAps")
    val replenishmentAps: List<PaymentMethod>?
)
