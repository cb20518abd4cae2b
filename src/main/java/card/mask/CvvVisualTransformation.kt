/*
 * Masks a card security code field for Compose. Each shown character is drawn as a dot, and the
 * rest of a coloured "CVV" placeholder fills the remaining positions.
 */
package card.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CvvVisualTransformation(
    private val maskColor: Color,
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return maskCvv(text = text, maskColor = maskColor)
    }

    class CvvOffsetMapping(private val text: AnnotatedString) : OffsetMapping {

        /**
         * Offsets inside the placeholder lie past the typed text, so they clamp to its end; with
         * "12" typed, transformed offset 3 maps to 2.
         */
        override fun transformedToOriginal(offset: Int): Int = when {
            offset > text.length -> text.length
            else -> offset
        }

        override fun originalToTransformed(offset: Int): Int = offset
    }
}

private fun maskCvv(
    text: AnnotatedString,
    maskColor: Color,
) : TransformedText {
    // Only the first three characters are drawn; any further input stays in the value but is not
    // shown.
    val trimmed = if (text.length >= 3) {
        text.text.substring(0..2)
    } else {
        text.text
    }

    val annotatedString = buildAnnotatedString {
        repeat(trimmed.length) {
            append('\u25CF')
        }
        pushStyle(SpanStyle(maskColor))
        // Here length is the builder's current length, which is the number of dots, so one dot
        // adds "VV" and three dots add nothing.
        append("CVV".takeLast(3 - length))
    }

    return TransformedText(annotatedString, CvvVisualTransformation.CvvOffsetMapping(text))
}
