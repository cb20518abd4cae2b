package promotion.landing

import app.cards.PaymentCard
import plus.promotion.landing.LandingState
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.feature_subscription.mts_premium.impl.promotion.presentation.landing.entity.BrabeRoLandingInfoView

/**
 * State of the premium landing: loading until the landing data and the premium period arrive,
 * then the landing with the period and card the purchase would use.
 */
data class PromotionLandingState(
    val screenState: LandingState = LandingState.Loading,
    val landingInfo: BrabeRoLandingInfoView? = null,
    val selectedPeriod: SubscriptionPeriodView? = null,
    val cardView: PaymentCard = PaymentCard.EmptyCard(),
    val premiumRulesUrl: String = "",
    val cashbackRulesUrl: String = "",
    val partnersDiscountsUrl: String = "",
)
