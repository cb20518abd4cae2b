/*
 * Holds the one-off effects of the promocode details screen: closing the sheet or copying a code.
 */
package promo.details

internal sealed class DiscountEffect {
    data object CloseSheet : DiscountEffect()
    data class CopyToClipboard(val promocode: String) : DiscountEffect()
}
