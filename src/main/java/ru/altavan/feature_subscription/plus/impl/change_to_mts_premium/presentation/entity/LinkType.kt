/*
 * Marks which rules link is meant: premium rules or cashback rules.
 */
package ru.altavan.feature_subscription.plus.impl.change_to_mts_premium.presentation.entity

enum class LinkType{
    PREMIUM_RULES,
    CASHBACK_RULES
}
