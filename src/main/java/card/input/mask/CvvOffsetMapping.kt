package card.input.mask

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping

class CvvOffsetMapping(private val text: AnnotatedString) : OffsetMapping {

    /**
     * Offsets are identical because each entered character becomes exactly one bullet.
     */
    override fun originalToTransformed(offset: Int) = when {
        else -> offset
    }

    // The transformed text always shows the full mask, so clamp to the entered length
    override fun transformedToOriginal(offset: Int) = when {
        offset > text.length -> text.length
        else -> offset
    }
}
