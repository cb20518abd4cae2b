/*
 * Holds two nullable PaymentMethod lists, one recurring and one non-recurring, under snake_case
 * JSON keys.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName
import payment.enums.PaymentMethod

data class ApsSettingsConfig(
    @SerializedName("non_recurring_aps") val nonRecurringAps: List<PaymentMethod>?,
    @SerializedName("recurring_aps") val recurringAps: List<PaymentMethod>?
)
