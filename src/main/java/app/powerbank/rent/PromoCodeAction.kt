/*
 * Defines the power-bank rent screen's inputs to its feature as a sealed class, so the feature can
 * branch on each with one when. Plain taps and signals are objects. The four inputs that carry
 * data, the card, promo code, promo view and agreement link, are data classes.
 */
package app.powerbank.rent

import app.cards.PaymentCard
import ru.altavan.base_promocodes.api.BelvaNoView

/**
 * What the power-bank rent screen sends to SollaTraFeature: taps, the chosen card and promo code,
 * and the activation result.
 */
sealed class PromoCodeAction {
    data object Init : PromoCodeAction()
    data object AddPromoCodeClick : PromoCodeAction()
    data object AffiliationAgreementClicked : PromoCodeAction()
    data object BackClicked : PromoCodeAction()
    data object BackToMapClick : PromoCodeAction()
    data object CardClicked : PromoCodeAction()
    data object DialogDismissed : PromoCodeAction()
    data object PdActivationResultReceived : PromoCodeAction()
    data object SupportClick : PromoCodeAction()
    data object TakeClicked : PromoCodeAction()
    data object TakePlusClick : PromoCodeAction()
    data object TakePremiumClick : PromoCodeAction()
    data class CardsUpdate(val card: PaymentCard?) : PromoCodeAction()
    data class PromoCodeCheckedChange(val promoCode: String?) : PromoCodeAction()
    data class PromoCodeClick(val promoView: BelvaNoView) : PromoCodeAction()
    /**
     * link is nullable, so the handler must cope with a missing agreement link.
     */
    data class UserAgreementClicked(val link: String?) : PromoCodeAction()
}
