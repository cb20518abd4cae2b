/*
 * Masks a CVV field in Compose by drawing each of the first three entered characters as a bullet
 * and filling the rest with the tail of "CVV" in the mask colour, while CvvOffsetMapping clamps
 * cursor positions to the entered text.
 */
package card.input.mask

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CvvTransformation(private val maskColor: Color) :
    VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        return applyCvvMask(text, maskColor)
    }

    private fun applyCvvMask(text: AnnotatedString, maskColor: Color): TransformedText {
        val trimmed = if (text.length >= 3) text.text.substring(0..2) else text.text

        val annotatedString = buildAnnotatedString {
            trimmed.forEach {
                append('\u25cf')
            }

            pushStyle(SpanStyle(color = maskColor))

            val mask = "CVV"

            // this.length is the bullet count so far, so two entered characters give takeLast(1) =
            // "V", which displays ●●V.
            append(mask.takeLast(3 - this.length))
        }

        val cvvOffsetMapping = CvvOffsetMapping(text)

        return TransformedText(annotatedString, cvvOffsetMapping)
    }
}
