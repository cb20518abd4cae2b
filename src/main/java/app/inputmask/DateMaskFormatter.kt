/*
 * Always returns the fixed "##/##" mask, whatever the input.
 */
package app.inputmask

import text.TextCleaner

class DateMaskFormatter : TextCleaner {

    private var mask: String = "##/##"

    override fun clean(rawText: String?): String {
        return mask
    }
}
