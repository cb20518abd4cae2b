/*
 * Holds the font family name and the optional loaded typeface that the Font span type reads.
 */
package pay.text

import android.graphics.Typeface
import pay.text.SpanCommand.SpanType

class TypefaceSpanCommand protected constructor(spanType: SpanType) :
    SpanCommand(spanType) {
    lateinit var family: String
        private set
    var typeface: Typeface? = null
        private set
}
