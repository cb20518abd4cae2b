package ru.altavan.core_flagr.api.entity

import G7.c_2
import payment.enums.PaymentMethod

/**
 * Both lists are nullable, so a missing list has to be told apart from an empty one.
 */
data class ApsSettingsConfig(
    @c_2("non_recurring_aps") val nonRecurringAps: List<PaymentMethod>?,
    @c_2("recurring_aps") val recurringAps: List<PaymentMethod>?
)
