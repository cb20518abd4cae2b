/*
 * Carries a context and style resource for building a text appearance span.
 */
package pay.text

import android.content.Context
import pay.text.SpanCommand.SpanType

class AppearanceSpanCommand(spanType: SpanType, val context: Context, val appearance: Int) : SpanCommand(spanType)
