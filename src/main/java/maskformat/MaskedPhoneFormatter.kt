package maskformat

import maskinput.FormatRequest

/**
 * Formats text by a mask such as "[0]-[000]-[000]": inside brackets "0" takes the next digit and
 * any other character the next input character; outside brackets characters are written as they
 * are while input remains (or always, when autocomplete is on).
 */
class MaskedPhoneFormatter(private val mask: String) {

    fun format(request: FormatRequest, autocomplete: Boolean): Result {
        val input = request.text
        val out = StringBuilder()
        var pos = 0
        var inSlot = false
        for (c in mask) {
            when {
                c == '[' -> inSlot = true
                c == ']' -> inSlot = false
                inSlot -> {
                    if (c == '0' || c == '9') {
                        while (pos < input.length && !input[pos].isDigit()) pos++
                    }
                    if (pos >= input.length) break
                    out.append(input[pos++])
                }
                pos < input.length || autocomplete -> out.append(c)
                else -> break
            }
        }
        return Result(FormatRequest(out.toString(), out.length), pos >= input.length)
    }

    data class Result(
        val formatted: FormatRequest,
        val complete: Boolean,
    )
}
