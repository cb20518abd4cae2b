/*
 * Distinguishes the two legal rule sets: premium rules and cashback rules.
 */
package ru.altavan.feature_subscription.mts_premium.impl.promotion.presentation.landing.entity

enum class LegalType {
	PREMIUM_RULES,
	CASHBACK_RULES
}
