package ui.phone

import android.text.Editable
import android.text.Spannable
import android.text.style.ForegroundColorSpan

/**
 * Returns only the digits without the leading prefix when the number has the expected length
 * and starts with one of the given prefixes; otherwise returns the string unchanged.
 */
fun String.stripPhonePrefix(
    prefixToRemove: Array<String> = arrayOf("7", "8"),
    defaultPhoneNumbersLength: Int = 11,
): String {
    // Drop every non-digit first, so "+7 (912) 345-67-89" becomes "79123456789" before the length
    // check.
    val phoneNumerals = replace("[^0-9]".toRegex(), "")
    if (phoneNumerals.length == defaultPhoneNumbersLength) {
        for (prefix in prefixToRemove) {
            // First matching prefix wins; "89123456789" yields "9123456789". A length match with
            // no matching prefix returns the original, unstripped text.
            if (phoneNumerals.startsWith(prefix)) return phoneNumerals.substring(prefix.length)
        }
        return this
    }
    return this
}

/**
 * Letters get greyColor and every other character blackColor, one span per character.
 */
fun colorLetters(editable: Editable, greyColor: Int, blackColor: Int) {
    try {
        editable.forEachIndexed { index, char ->
            editable.setSpan(
                ForegroundColorSpan(
                    if (char.isLetter()) greyColor else blackColor
                ),
                index,
                index + 1,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
    } catch (e: IndexOutOfBoundsException) {
        // A shrinking editable during iteration is logged and the remaining characters stay
        // uncoloured.
        e.printStackTrace()
    }
}
