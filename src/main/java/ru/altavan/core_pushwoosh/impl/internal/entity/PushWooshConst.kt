/*
 * Holds the string keys for user tags (contact details, location, account, promo consent, ride
 * count, notification flag) and for event names (screen views, card verification, tariff,
 * insurance and subscription actions).
 */
package ru.altavan.core_pushwoosh.impl.internal.entity

/**
 * These are const vals, so each value is copied into calling code at compile time, and an edited
 * string reaches callers only once they are rebuilt.
 */
object PushWooshConst {

    // tags

    const val PHONE_NUMBER_TAG = "PhoneNumber"
    const val USER_NAME_TAG = "user_name"
    const val EMAIL_TAG = "Email"
    const val CITY_NAME_TAG = "CityName"
    const val COUNTRY_NAME_TAG = "CountryName"
    const val ACCOUNT_ID_TAG = "AccountId"
    const val PROMO_PUSH_NOTIFICATION_TAG = "PromoPushNotification"

    const val RIDES_COUNT_TAG = "RidesCount"
    const val NOTIFICATIONS_ENABLED_TAG = "notifications_enabled"

    // events

    const val CARD_VERIFY_SUCCESS_EVENT = "card_verify_success"
    const val PROMOCODE_SCREEN_VIEW_EVENT = "promocode_screen_view"
    const val PROFILE_SCREEN_VIEW_EVENT = "profile_screen_view"
    const val WALLET_SCREEN_VIEW_EVENT = "wallet_screen_view"
    const val EMAIL_SCREEN_VIEW_EVENT = "email_screen_view"
    const val TARIFF_SELECTED_EVENT = "tariff_selected"
    const val INSURANCE_ACTIVATED = "insurance_activated"
    const val TARIFF_NAME = "tariff_name"
    const val SUBSCRIPTION_RENEWAL = "subscription_renewal"
    const val SUBS_ACTIVATED = "subs_activated"
}
