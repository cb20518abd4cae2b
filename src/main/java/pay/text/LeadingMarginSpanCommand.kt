/*
 * Carries first-line and remaining-line indents read by the LeadingMargin span type.
 */
package pay.text

import pay.text.SpanCommand.SpanType

class LeadingMarginSpanCommand protected constructor(spanType: SpanType) :
    SpanCommand(spanType) {
    var first = 0
        private set
    var rest = 0
        private set
}
