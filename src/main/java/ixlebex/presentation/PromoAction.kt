/*
 * Closed set of user actions that a promo screen's view model receives. Three cases carry data (a
 * promocode view, an active goal and an external id string), and the other six are bare signals.
 * Each case overrides toString to print its name and any field it holds.
 */
package ixlebex.presentation

import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.data_profile.api.entity.response.ActiveGoalsResponse

/**
 * Because the class is sealed, a when over PromoAction can cover every case without an else
 * branch, and any new case must be handled in each such when.
 */
sealed class PromoAction {

    data object InitViewModel : PromoAction() {
        override fun toString() = "InitViewModel"
    }

    data object OnBackClicked : PromoAction() {
        override fun toString() = "OnBackClicked"
    }

    data class OnPromocodeClicked(val promocode: BelvaNoView) : PromoAction() {
        override fun toString() = "OnPromocodeClicked(promocode=$promocode)"
    }

    data object OnEnterPromoClicked : PromoAction() {
        override fun toString() = "OnEnterPromoClicked"
    }

    data object OnReferralClicked : PromoAction() {
        override fun toString() = "OnReferralClicked"
    }

    data object OnTelegramBotClicked : PromoAction() {
        override fun toString() = "OnTelegramBotClicked"
    }

    data class OnGoalClicked(val goal: ActiveGoalsResponse.Goal) : PromoAction() {
        override fun toString() = "OnGoalClicked(goal=$goal)"
    }

    /**
     * Holds only the id string, so a landing argument has to be built from it before navigating.
     */
    data class OnBelverexClicked(val externalId: String) : PromoAction() {
        override fun toString() = "OnBelverexClicked(externalId=$externalId)"
    }

    data object OnMtsBannerClicked : PromoAction() {
        override fun toString() = "OnMtsBannerClicked"
    }
}
