/*
 * An enum of two legal rule kinds; the semicolon after the last constant changes nothing.
 */
package ru.altavan.feature_mts_premium_promotion.impl.presentation.landing.entity

enum class LegalType {
    PREMIUM_RULES,
    CASHBACK_RULES;
}
