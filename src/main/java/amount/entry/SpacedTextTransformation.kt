/*
 * Shows the entered text with spaces splitting it into groups of three, counted from the right,
 * while the stored text stays unchanged. filter builds the spaced string and pairs it with an
 * offset mapping that reads the spaces from that built string, so cursor positions convert both
 * ways.
 */
package amount.entry

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class SpacedTextTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString) = groupWithSpaces(text)

    // Inserts a space between groups of three characters, counted from the end.
    private fun groupWithSpaces(text: AnnotatedString): TransformedText {
        val builder = AnnotatedString.Builder()
        text.forEachIndexed { i, c ->
            builder.append(c)
            // For "12345", length % 3 is 2, so a space follows index 1, giving "12 345"; for
            // "123456", spaces would follow indexes 2 and 5, but index 5 is the last one, giving
            // "123 456".
            if ((i + 1) % 3 == text.length % 3 && i != text.lastIndex) {
                builder.append(" ")
            }
        }
        val transformedTextValue = builder.toAnnotatedString()
        val numberOffsetTranslator = SpaceOffsetMapping(transformedTextValue)

        return TransformedText(transformedTextValue, numberOffsetTranslator)
    }

    private class SpaceOffsetMapping(private val transformed: AnnotatedString) : OffsetMapping {

        /**
         * Counts spaces in the transformed text before the offset-th original character, so for
         * "1 234" an original offset of 2 gives 2 + 1 = 3.
         */
        override fun originalToTransformed(offset: Int): Int {
            var passed = 0
            var index = 0
            // The loop stops right after the offset-th digit, so a cursor at the end of a group
            // lands before the space, not after it.
            while (passed < offset && index < transformed.length) {
                if (transformed[index] != ' ') passed++
                index++
            }
            return index
        }

        /**
         * For "12 345", transformed offset 4 has one space before it, which maps to original
         * offset 3.
         */
        override fun transformedToOriginal(offset: Int) = offset -
                transformed.subSequence(0, offset).toString().count { it == ' ' }
    }
}
