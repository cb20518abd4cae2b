/*
 * Formats an expiry date field for Compose by adding a slash after the second typed character. A
 * coloured "MM/YY" tail fills the positions that are not typed yet. The offset mapping accounts
 * for the inserted slash so that the cursor lands on the matching digit.
 */
package card.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class ExpiryDateVisualTransformation(
    private val maskColor: Color,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return maskExpiry(text = text, maskColor = maskColor)
    }

    class ExpiryDateOffsetMapping(private val text: AnnotatedString) : OffsetMapping {

        /**
         * Offsets past the typed text clamp to its end first. Offsets up to 2 lie before the
         * slash, and 3 to 5 shift back by one for it: transformed 4 maps to original 3.
         */
        override fun transformedToOriginal(offset: Int): Int = when {
            offset > text.length -> text.length
            offset <= 2 -> offset
            offset <= 5 -> offset - 1
            else -> 4
        }

        override fun originalToTransformed(offset: Int): Int = when {
            // Original offsets 0 and 1 lie before the slash, and 2 and 3 move one place right:
            // original 2 becomes 3, just after "12/".
            offset <= 1 -> offset
            offset <= 3 -> offset + 1
            else -> 5
        }
    }
}

// Inserts a slash after the month digits and fills the rest with the colored "MM/YY" placeholder.
private fun maskExpiry(
    text: AnnotatedString,
    maskColor: Color,
) : TransformedText {

    // The input is cut to eight characters before it is drawn.
    val trimmed = if (text.text.length >= 8) {
        text.text.substring(0..7)
    } else {
        text.text
    }
    val annotatedString = buildAnnotatedString {
        trimmed.forEachIndexed { index, char ->
            append(char)
            // Together these conditions hold only for index 1, so at most one slash is ever
            // inserted.
            if (index % 2 == 1 && index < 2) {
                append("/")
            }
        }

        pushStyle(SpanStyle(maskColor))
        // With one digit the builder holds "1/" (length 2), so "M/YY" is appended. With four
        // digits, "12/34" has length 5 and nothing is appended.
        append("MM/YY".takeLast(5 - length))
    }

    return TransformedText(annotatedString, ExpiryDateVisualTransformation.ExpiryDateOffsetMapping(text))
}
