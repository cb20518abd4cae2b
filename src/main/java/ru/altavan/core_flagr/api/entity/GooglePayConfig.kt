package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * useGooglePay stays null when the key is absent, so callers choose the default.
 */
data class GooglePayConfig(
    @c_2("use_google_pay") val useGooglePay: Boolean?,
)
