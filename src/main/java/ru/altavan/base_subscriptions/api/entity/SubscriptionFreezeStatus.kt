/*
 * Four freeze states for a subscription, including two distinct pre-freeze variants.
 */
package ru.altavan.base_subscriptions.api.entity

enum class SubscriptionFreezeStatus {
    PRE_FREEZE_LAST_PURCHASE,
    PRE_FREEZE,
    FROZEN,
    NOT_FROZEN
}
