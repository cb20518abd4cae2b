package input

import android.text.InputFilter
import android.text.Spanned

/**
 * The expiry field's filter: refuses every character that can't be part of an MM/YY date
 * (digits, the '/' and the mask's blank space pass).
 */
class ExpireDateInputFilter : InputFilter {

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        val typed = source.subSequence(start, end)
        if (typed.all { it.isDigit() || it == '/' || it == ' ' }) return null
        return typed.filter { it.isDigit() || it == '/' || it == ' ' }
    }
}
