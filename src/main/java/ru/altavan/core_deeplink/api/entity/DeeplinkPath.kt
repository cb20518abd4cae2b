/*
 * Maps each deep-link destination to its path string; the WALLET_FILL and WALLET_APS_PROCESSING
 * paths extend WALLET's path.
 */
package ru.altavan.core_deeplink.api.entity

enum class DeeplinkPath(val path: String) {
    WALLET("/wallet"),
    WALLET_FILL("/wallet/fill"),
    WALLET_APS_PROCESSING("/wallet/aps_processing"),
    PROFILE("/profile"),
    PAYMENT_ADD("/payment/add"),
    PROFILE_EMAIL("/profile/email"),
    SUBSCRIPTIONS("/subscriptions")
}
