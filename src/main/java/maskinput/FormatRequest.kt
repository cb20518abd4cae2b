package maskinput

/**
 * Text handed to a mask formatter, with the caret position inside it.
 */
data class FormatRequest(
    val text: String,
    val caretPosition: Int,
)
