/*
 * Carries the float factor read by relative size and horizontal scale spans.
 */
package pay.text

import pay.text.SpanCommand.SpanType

class RelativeSizeSpanCommand protected constructor(spanType: SpanType) :
    SpanCommand(spanType) {
    var size = 0f
        private set
}
