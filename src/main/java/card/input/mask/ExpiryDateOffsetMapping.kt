package card.input.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

class ExpiryDateOffsetMapping(private val text: AnnotatedString) : OffsetMapping {

    /**
     * Raw offsets 0..1 are unchanged, 2..3 shift by one past the slash, and anything further maps
     * to the end (5).
     */
    override fun originalToTransformed(offset: Int) = when {
        offset <= 1 -> offset
        offset <= 3 -> offset + 1
        else -> 5
    }

    // The transformed text always shows the full mask, so clamp to the entered length
    override fun transformedToOriginal(offset: Int) = when {
        offset > text.length -> text.length
        // Transformed 0..2 map directly; 3..5 drop the slash, so 3 maps to 2.
        offset <= 2 -> offset
        offset <= 5 -> offset - 1
        else -> 4
    }
}
