package card.input.mask

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Groups the card number in fours and shows the not yet entered digits of a 16-digit number as a
 * "0000 0000 0000 0000" placeholder in [maskColor]. A long number (a MIR card past 16 digits,
 * [isLongNumber]) gets no placeholder, only the grouping.
 */
class NumberTransformation(private val maskColor: Color, private val isLongNumber: Boolean) :
    VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val trimmed = text.text.take(19)
        val annotatedString = buildAnnotatedString {
            trimmed.forEachIndexed { i, c ->
                if (i > 0 && i % 4 == 0) append(' ')
                append(c)
            }
            if (!isLongNumber) {
                pushStyle(SpanStyle(color = maskColor))
                val mask = "0000 0000 0000 0000"
                append(mask.takeLast((mask.length - this.length).coerceAtLeast(0)))
            }
        }
        val length = trimmed.length
        val transformedLength = annotatedString.length
        val offsetMapping = object : OffsetMapping {
            // A cursor after the n-th digit sits after the spaces put before it.
            override fun originalToTransformed(offset: Int): Int {
                val o = offset.coerceIn(0, length)
                return if (o == 0) 0 else (o + (o - 1) / 4).coerceAtMost(transformedLength)
            }

            // Every fifth position is a space; offsets in the placeholder go to the end of the input.
            override fun transformedToOriginal(offset: Int): Int =
                (offset - offset / 5).coerceIn(0, length)
        }
        return TransformedText(annotatedString, offsetMapping)
    }
}
