/*
 * Holds the single snapshot that the promo and referral screen renders. It carries loading flags,
 * feature toggles, referral numbers, promo text, and the lists of codes, goals and cards.
 */
package ixlebex.presentation

import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse
import ru.altavan.feature_promo_and_referral_impl.domain.entity.BelverexCard

/**
 * Every one of the sixteen fields has a default, so PromoAndReferralState() is a non-loading state
 * with all toggles off, empty strings, zero numbers and empty lists; as a data class, equality
 * compares all fields.
 */
internal data class PromoAndReferralState(
    val isLoading: Boolean = false,
    val isBelverexLoading: Boolean = false,
    val isReferralEnabled: Boolean = false,
    val isMtsBannerEnabled: Boolean = false,
    val mtsBannerRedirectUrl: String = "",
    val promo: String = "",
    val telegramBotEnabled: Boolean = false,
    val telegramBotName: String = "",
    val telegramBotUrl: String = "",
    val referralValue: Int = 0,
    val referralNumberOfFriendTrips: Int = 0,
    val discountPercentForReferral: Int = 0,
    val isAbonementsActive: Boolean = false,
    val belvaNoCodes: List<BelvaNoView> = emptyList(),
    val goals: List<ActiveGoalsResponse.Goal> = listOf(),
    val abonementsList: List<BelverexCard> = listOf()
)
