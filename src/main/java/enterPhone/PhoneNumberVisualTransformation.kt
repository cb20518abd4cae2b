/*
 * Reformats the digits of a phone field with libphonenumber's as-you-type formatter for the given
 * region. It also builds index maps between the raw text and the formatted text. filter runs
 * transform on every change and wraps those maps in an OffsetMapping. When the result is short, or
 * contains separators, and the mask is long enough, the unused tail of maskNumber is appended in
 * maskColor as a placeholder. The formatter keeps state, so transform clears it first and replays
 * every character.
 */
package enterPhone

import android.telephony.PhoneNumberUtils
import android.text.Selection
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberVisualTransformation(
    countryCode: String,
    private val maskColor: Color,
    private val maskNumber: String,
) : VisualTransformation {

    private val phoneFormatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(countryCode)

    @SuppressWarnings("NestedBlockDepth", "LongMethod")
    private fun transform(text: CharSequence, cursor: Int): Transformation {

        phoneFormatter.clear()
        // Index of the character just before the cursor.
        val contentAboveCursor = cursor - 1

        // The zero char means no non-separator has been seen yet.
        var lastNonSeparator = 0.toChar()

        var formatted: String? = null
        // Set once the cursor position is passed; cleared after the pending digit is formatted
        var hasCursor = false
        // Each non-separator is fed to the formatter one step late, when the next one appears.
        // That lets the pending character at or before cursor-1 be fed with hasCursor set, so the
        // formatter remembers its position.
        text.forEachIndexed { index, c ->
            if (PhoneNumberUtils.isNonSeparator(c)) {
                if (lastNonSeparator.code != 0) {
                    formatted = formatLastDigit(
                        lastNonSeparator,
                        hasCursor,
                    )
                    hasCursor = false
                }
                lastNonSeparator = c
            }
            if (index == contentAboveCursor) {
                hasCursor = true
            }
        }
        // Feeds the last pending character, which the loop never reaches.
        if (lastNonSeparator.code != 0) {
            formatted = formatLastDigit(lastNonSeparator, hasCursor)
        }

        val originalToTransformed = mutableListOf<Int>()
        val transformedToOriginal = mutableListOf<Int>()
        var specialCharsCount = 0
        // Example: formatted "12 3" gives originalToTransformed [0,1,3] and transformedToOriginal
        // [0,1,1,2], because the space maps back to the digit after it.
        formatted?.forEachIndexed { index, char ->
            if (!PhoneNumberUtils.isNonSeparator(char)) {
                specialCharsCount++
            } else {
                originalToTransformed.add(index)
            }
            transformedToOriginal.add(index - specialCharsCount)
        }
        // Adds an end-of-text entry so an offset equal to the length still maps. Here that makes
        // [0,1,3,4] and [0,1,1,2,3]; with empty input both lists become [0].
        val numberOfCharacters = originalToTransformed.maxOrNull()
        originalToTransformed.add(if (numberOfCharacters != null) numberOfCharacters + 1 else 0)

        val lastIndex = transformedToOriginal.maxOrNull()
        transformedToOriginal.add(if (lastIndex != null) lastIndex + 1 else 0)

        val annotatedString = AnnotatedString.Builder()
        annotatedString.append(formatted ?: "")

        // True whenever the formatted text holds at least one separator.
        val isCursorAtStartOfNumber = specialCharsCount > 0
        val isNumberTooSmall = (formatted?.length ?: 0) < 3
        val isMaskNumberValid = maskNumber.length >= annotatedString.length

        val shouldApplyMask = (isCursorAtStartOfNumber || isNumberTooSmall) && isMaskNumberValid

        if (shouldApplyMask) {
            annotatedString.pushStyle(SpanStyle(maskColor))
            // Appends the mask's tail so the total length equals the mask length. For example,
            // mask "000 000" after "12" appends "0 000". The offset lists do not cover these
            // characters.
            annotatedString.append(maskNumber.takeLast(maskNumber.length - annotatedString.length))
        }

        return Transformation(
            annotatedString.toAnnotatedString(),
            originalToTransformed,
            transformedToOriginal,
        )
    }

    private fun formatLastDigit(lastNonSeparator: Char, isCursorAtTheEnd: Boolean) =
        if (isCursorAtTheEnd) {
            phoneFormatter.inputDigitAndRememberPosition(lastNonSeparator)!!
        } else {
            phoneFormatter.inputDigit(lastNonSeparator)!!
        }

    override fun filter(text: AnnotatedString): TransformedText {
        val result = transform(text, Selection.getSelectionEnd(text))
        return TransformedText(
            result.formatted ?: AnnotatedString(""),
            object : OffsetMapping {
                override fun transformedToOriginal(offset: Int): Int {
                    // Offsets past the raw text clamp to its length.
                    if (offset > text.length) {
                        return text.length
                    }
                    return result.transformedToOriginal[offset]
                }

                // Larger offsets clamp to the end-of-text entry.
                override fun originalToTransformed(offset: Int): Int {
                    return result.originalToTransformed[
                        offset.coerceAtMost(result.originalToTransformed.lastIndex)
                    ]
                }
            },
        )
    }

    private data class Transformation(
        val formatted: AnnotatedString?,
        val originalToTransformed: List<Int>,
        val transformedToOriginal: List<Int>,
    )
}
