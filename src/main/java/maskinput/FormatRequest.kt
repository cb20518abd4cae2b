package maskinput

/**
 * Text to put through a mask, with the caret position the user has in it.
 */
data class FormatRequest(
    val text: String,
    val caretPosition: Int,
)
