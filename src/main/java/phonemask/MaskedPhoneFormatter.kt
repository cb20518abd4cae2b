package phonemask

import maskinput.FormatRequest

/**
 * Puts digits into a phone mask such as "+7 [000] [000]-[00]-[00]": characters outside brackets
 * are written as they stand (an input character equal to one of them is taken as typed), each 0
 * inside brackets takes the next digit of the input, each 9 an optional one. Formatting stops
 * where the input runs out of digits; [withPrefix] is accepted for the callers and changes nothing.
 */
class MaskedPhoneFormatter(private val mask: String) {

    fun format(request: FormatRequest, withPrefix: Boolean): Formatted {
        val input = request.text
        val out = StringBuilder()
        var pos = 0
        var inBrackets = false
        for (symbol in mask) {
            when {
                symbol == '[' -> inBrackets = true
                symbol == ']' -> inBrackets = false
                inBrackets && (symbol == '0' || symbol == '9') -> {
                    while (pos < input.length && !input[pos].isDigit()) pos++
                    if (pos >= input.length) return Formatted(Result(out.toString()))
                    out.append(input[pos++])
                }
                else -> {
                    if (pos < input.length && input[pos] == symbol) pos++
                    out.append(symbol)
                }
            }
        }
        return Formatted(Result(out.toString()))
    }

    /** The masked text. */
    data class Result(val text: String)

    data class Formatted(val result: Result)
}
