/*
 * Holds the user actions that the promocode details view model reacts to.
 */
package promo.details

internal sealed class DiscountEvent {
    data object OnCopyPromoClicked : DiscountEvent()
    data object OnCloseClicked : DiscountEvent()
}
