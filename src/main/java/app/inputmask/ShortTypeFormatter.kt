/*
 * Returns the mask of the PhoneMaskType detected from the text; null input keeps the last type,
 * initially END.
 */
package app.inputmask

import text.TextCleaner
import app.inputmask2.PhoneMaskType

class ShortTypeFormatter : TextCleaner {

    private var currentType: PhoneMaskType = PhoneMaskType.END

    override fun clean(rawText: String?): String {
        rawText?.let {
            currentType = PhoneMaskType.detect(it)
        }
        return currentType.mask
    }
}
