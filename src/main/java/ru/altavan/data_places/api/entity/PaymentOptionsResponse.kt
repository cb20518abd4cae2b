package ru.altavan.data_places.api.entity

import G7.c_2
import payment.enums.PaymentMethod

data class PaymentOptionsResponse(
    @c_2("availableLinkCard")
    val availableLinkCard: Boolean?,
    @c_2("disableHold")
    val disableHold: Boolean?,
    @c_2("enableBankCardVerification")
    val enableBankCardVerification: Boolean?,
    @c_2("enableExpiredCard")
    val enableExpiredCard: Boolean?,
    @c_2("recurringAps")
    val recurringAps: List<PaymentMethod>?,
    @c_2("replenishmentAps")
    val replenishmentAps: List<PaymentMethod>?
)
