/*
 * User taps routed to the view model: activate, close, promo.
 */
package promo.landing3

internal sealed class PromoEvent {
    data object OnActivateClicked : PromoEvent()
    data object OnCrossClicked : PromoEvent()
    data object OnPromoClicked : PromoEvent()
}
