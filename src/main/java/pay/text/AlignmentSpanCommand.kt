/*
 * Carries the text alignment read by the Alignment span type.
 */
package pay.text

import android.text.Layout
import pay.text.SpanCommand.SpanType

class AlignmentSpanCommand protected constructor(spanType: SpanType) :
    SpanCommand(spanType) {
    lateinit var alignment: Layout.Alignment
        private set
}
