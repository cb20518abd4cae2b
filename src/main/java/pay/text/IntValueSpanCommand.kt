/*
 * Carries the integer used as a color or a size by three span types.
 */
package pay.text

import pay.text.SpanCommand.SpanType

class IntValueSpanCommand(spanType: SpanType, val value: Int) : SpanCommand(spanType)
