/*
 * Returns the mask for the card brand detected from the latest non-empty text, and keeps the
 * previous mask otherwise.
 */
package app.inputmask

import text.TextCleaner
import app.inputmask2.CardBrand
class CardTypeFormatter : TextCleaner {

    private var cardType: CardBrand = CardBrand.UNKNOWN

    override fun clean(rawText: String?): String {
        if (!rawText.isNullOrEmpty()) {
            cardType = CardBrand.detect(rawText)
        }
        return cardType.mask
    }
}
