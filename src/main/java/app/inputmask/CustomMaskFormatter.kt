/*
 * Always returns the mask passed to the constructor, whatever the input.
 */
package app.inputmask

import text.TextCleaner

class CustomMaskFormatter(private var mask: String) : TextCleaner {

    override fun clean(rawText: String?): String {
        return mask
    }
}
