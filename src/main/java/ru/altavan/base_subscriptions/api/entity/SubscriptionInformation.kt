/*
 * Holds an image URL, display text and an optional deeplink.
 */
package ru.altavan.base_subscriptions.api.entity

data class SubscriptionInformation(
    val imageUrl: String,
    val text: String,
    val deeplink: String?,
)
