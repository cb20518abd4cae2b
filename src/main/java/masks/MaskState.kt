package masks

import app.inputmask2.TextRange

/**
 * The raw input of a mask edit text: the typed characters without the mask's literals, and the
 * raw value last reported to the field's listener.
 */
class MaskState {

    private var text: String = ""
    private var lastNotified: String = ""

    fun rawText(): String = text

    fun length(): Int = text.length

    fun charAt(index: Int): Char = text[index]

    /**
     * Inserts [input] at raw [position] (kept within the text), cut so the raw text stays within
     * [maxLength]. Returns how many characters went in: "12" into "3" at 0 with room for 2 gives 1.
     */
    fun insert(input: String, position: Int, maxLength: Int): Int {
        if (input.isEmpty()) return 0
        val at = position.coerceIn(0, text.length)
        val count = minOf(input.length, (maxLength - text.length).coerceAtLeast(0))
        text = text.substring(0, at) + input.substring(0, count) + text.substring(at)
        return count
    }

    /** Removes the raw characters from the range's start up to, not including, its end. */
    fun remove(range: TextRange) {
        val from = range.start.coerceIn(0, text.length)
        val to = range.end.coerceIn(from, text.length)
        text = text.substring(0, from) + text.substring(to)
    }

    fun clear() {
        text = ""
    }

    fun lastNotifiedText(): String = lastNotified

    fun updateLastNotifiedText(raw: String) {
        lastNotified = raw
    }
}
