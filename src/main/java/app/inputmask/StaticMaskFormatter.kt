/*
 * Always returns the same fixed grouped mask, whatever the input.
 */
package app.inputmask

import text.TextCleaner

class StaticMaskFormatter : TextCleaner {

    private var mask: String = "### ### ### ### #"

    override fun clean(rawText: String?): String {
        return mask
    }
}
