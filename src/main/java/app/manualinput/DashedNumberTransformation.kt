package app.manualinput

import android.text.TextUtils
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class DashedNumberTransformation : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        // Creating a StringBuilder to manipulate the string, removing any existing dashes.
        val trimmed = StringBuilder().apply {
            text.forEach { char -> if (!char.isDash()) append(char) }
        }

        // Starts as a copy of the dash-free text, so insert positions below count from the trimmed
        // characters.
        var mutableText = StringBuilder(trimmed)

        // Inserting dashes into the mutableText based on the content and length of the trimmed string.
        // Not only digits: after the 2nd and 5th characters when at least 6 long, else after the 2nd when longer than 2.
        // Only digits: after the 4th for length 8, after the 1st and 4th for length 7, after the 3rd when longer than 4.
        if (!TextUtils.isDigitsOnly(trimmed) && trimmed.length >= 6) {
            mutableText.insert(2, '-')
            // Index 6 already counts the dash inserted at 2, so "AB123CD" becomes "AB-123-CD".
            mutableText.insert(6, '-')
        } else if (!TextUtils.isDigitsOnly(trimmed) && trimmed.length > 2) {
            mutableText.insert(2, '-')
        } else if (trimmed.length == 8){
            mutableText.insert(4, '-')
        } else if (trimmed.length == 7){
            // Seven digits: "1234567" becomes "1-234567", then "1-234-567" after the second insert
            // at 5.
            mutableText.insert(1, '-')
            mutableText.insert(5, '-')
        } else if (trimmed.length > 4){
            // Reached for 5, 6 or 9 and more digits, so "12345" shows as "123-45".
            mutableText.insert(3, '-')
        }

        // Constructing an AnnotatedString from the mutableText.
        val result = buildAnnotatedString { append(mutableText.toString()) }

        // Returning the result with the required format and corresponding offset mapping.
        return TransformedText(result, DashOffsetMapping(mutableText))
    }

    // Utility function to check if a character is a dash.
    private fun Char.isDash(): Boolean = this == '-'

    // Inner class to manage the offset mapping between the original and transformed string.
    private inner class DashOffsetMapping(private val builder: StringBuilder) : OffsetMapping {
        // Calculates the original offset from the transformed offset.
        override fun transformedToOriginal(offset: Int): Int {
            // Creating a list of indices where dashes are located
            val list = mutableListOf<Int>().apply {
                // The dash positions come from the finished display text, so they match whichever
                // branch of filter ran.
                repeat(builder.length) { i ->
                    if (builder[i].isDash()) add(i)
                }
            }

            // Counting the dashes that are before the given offset
            val count = list.count { it < offset }

            // Subtracting the count of dashes from the offset to get the corresponding position in original text
            return offset - count
        }

        // Calculates the transformed offset from the original offset.
        override fun originalToTransformed(offset: Int): Int {
            // Creating a mutable list with the positions right after each character that is not a dash
            // Prepending 0 to the list of all positions
            val list = mutableListOf<Int>().apply {
                // Entry k is the display position after the k-th shown character. For "AB-123-CD"
                // this gives [0,1,2,4,5,6,8,9].
                repeat(builder.length) { i ->
                    if (!builder[i].isDash()) add(i + 1)
                }
            }.let { listOf(0) + it }

            // If the offset is not less than the size of list, return the length of builder
            // Else, return the transformed offset corresponding to the given original offset, skipping a dash there.
            return when {
                // Offsets past the last shown character clamp to the end of the display text.
                offset >= list.size -> builder.length
                else -> list[offset].let {
                    // A cursor that would land just before a dash is moved past it, e.g. offset 2
                    // in "AB-123-CD" maps to 3, not 2.
                    if (builder.isNotEmpty() && it < builder.length && builder[it].isDash()) it + 1 else it
                }
            }
        }
    }
}
