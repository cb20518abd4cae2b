/*
 * Lists the two kinds of rules link that presentation code can refer to.
 */
package ru.altavan.feature_subscription_change_to_mts_premium.impl.presentation.entity

internal enum class LinkType {
    PREMIUM_RULES,
    CASHBACK_RULES
}
