/*
 * Defines the closed set of events the promotion landing view model handles, so a `when` over them
 * can be exhaustive. The container fragment sends the fetch, observer, default-card, card and
 * period events. Objects carry no data, while the data classes carry the chosen card, period or
 * legal type.
 */
package promotion.landing

import app.cards.PaymentCard
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.feature_subscription.mts_premium.impl.promotion.presentation.landing.entity.LegalType

sealed class PromotionLandingAction {

    data object OnFetchData : PromotionLandingAction()

    data object OnInitObservers : PromotionLandingAction()

    data class OnCardChanged(val cardView: PaymentCard) : PromotionLandingAction()

    data class OnPeriodChanged(val selectedPeriod: SubscriptionPeriodView) : PromotionLandingAction()

    data object OnCloseClicked : PromotionLandingAction()

    data object OnBuyClicked : PromotionLandingAction()

    data object OnFetchDefaultCard : PromotionLandingAction()

    data object OnPeriodClicked : PromotionLandingAction()

    data object OnBindCardClicked : PromotionLandingAction()

    data object OnPartnersDiscountsClicked : PromotionLandingAction()

    /**
     * Carries which legal document to open.
     */
    data class OnOpenPolicyClicked(val legalType: LegalType) : PromotionLandingAction()
}
