/*
 * Returns the mask of the AmountMaskType detected from the text; null input keeps the last
 * detected type, initially END.
 */
package app.inputmask

import text.TextCleaner
import app.inputmask2.AmountMaskType

class ValidityFormatter : TextCleaner {

    private var currentType: AmountMaskType = AmountMaskType.END

    override fun clean(rawText: String?): String {
        rawText?.let {
            currentType = AmountMaskType.detect(it)
        }
        return currentType.mask
    }
}
