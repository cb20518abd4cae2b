/*
 * Shows expiry input as MM/YY in Compose. Entered characters are copied with a slash after the
 * second one, and the unfilled rest of "MM/YY" is added in the mask colour.
 * ExpiryDateOffsetMapping shifts cursor positions across that slash.
 */
package card.input.mask

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ExpiryDateTransformation(private val maskColor: Color) :
    VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return applyExpiryMask(text, maskColor)
    }

    /**
     * Iterates over [text], adding separators, and applies a mask for not yet entered characters
     */
    private fun applyExpiryMask(text: AnnotatedString, maskColor: Color): TransformedText {
        val trimmed = if (text.text.length >= 8) text.text.substring(0..7) else text.text
        val annotatedString = buildAnnotatedString {
            for (i in trimmed.indices) {
                append(trimmed[i])
                // Only index 1 passes both tests, so at most one slash is inserted, right after
                // the month digits.
                if (i % 2 == 1 && i < 2) {
                    append("/")
                }
            }

            pushStyle(SpanStyle(color = maskColor))

            val mask = "MM/YY"

            // For input "1" the builder holds "1" (length 1), so takeLast(4) adds "M/YY" and shows
            // 1M/YY. Four digits reach length 5 and add nothing.
            append(mask.takeLast(5 - this.length))


        }
        val numberOffsetTranslator = ExpiryDateOffsetMapping(text)

        return TransformedText(annotatedString, numberOffsetTranslator)
    }
}
