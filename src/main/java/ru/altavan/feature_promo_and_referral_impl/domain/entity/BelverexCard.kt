/*
 * Plain value holder for one card's logo URL, title, subtitle and identifier.
 */
package ru.altavan.feature_promo_and_referral_impl.domain.entity

data class BelverexCard(
    val logoImageUrl: String,
    val title: String,
    val subtitle: String,
    val belverexId: String
)
