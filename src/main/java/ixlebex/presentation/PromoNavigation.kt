/*
 * Closed set of one-shot navigation commands for the promo screen: finishing it, showing goal or
 * referral sheets, opening a URL or Telegram bot link, showing a promocode, showing a discount
 * promocode's details, and showing a landing. Five cases carry a sheet or landing argument, a URL
 * or a promocode view, and Finish and ShowPromocode carry nothing. Each toString prints the case
 * name and its field.
 */
package ixlebex.presentation

import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.feature_promo_and_referral.api.GoalSheetArgument
import ru.altavan.feature_promo_and_referral.impl.presentation.referral_sheet.ReferralSheetArgument
import ru.altavan.feature_subscription.mts_premium.api.entity.BelverexLandingArgument

/**
 * Sealed, so a when over PromoNavigation can cover every case without an else branch.
 */
sealed class PromoNavigation {

    data object Finish : PromoNavigation() {
        override fun toString() = "Finish"
    }

    data class OnShowGoalSheet(val argument: GoalSheetArgument) : PromoNavigation() {
        override fun toString() = "OnShowGoalSheet(argument=$argument)"
    }

    data class OnShowReferralSheet(val argument: ReferralSheetArgument) : PromoNavigation() {
        override fun toString() = "OnShowReferralSheet(argument=$argument)"
    }

    data class OpenUrl(val url: String) : PromoNavigation() {
        override fun toString() = "OpenUrl(url=$url)"
    }

    data object ShowPromocode : PromoNavigation() {
        override fun toString() = "ShowPromocode"
    }

    /**
     * Separate from OpenUrl although both hold just a URL, so a handler can route Telegram links
     * on their own.
     */
    data class ShowTelegramBot(val url: String) : PromoNavigation() {
        override fun toString() = "ShowTelegramBot(url=$url)"
    }

    /**
     * Takes the same view type as PromoAction.OnPromocodeClicked, so a clicked promocode can be
     * passed through unchanged.
     */
    data class ShowDiscountPromocodeDetails(val promodiscountPromoView: BelvaNoView) :
        PromoNavigation() {
        override fun toString() = "ShowDiscountPromocodeDetails(promodiscountPromoView=$promodiscountPromoView)"
    }

    data class ShowBelverexLanding(val argument: BelverexLandingArgument) : PromoNavigation() {
        override fun toString() = "ShowBelverexLanding(argument=$argument)"
    }
}
