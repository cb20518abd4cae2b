package maskinput

/**
<<<<<<< HEAD
 * Text to put through a mask, with the caret position the user has in it.
=======
 * Text handed to a mask formatter, with the caret position inside it.
>>>>>>> s3-map
 */
data class FormatRequest(
    val text: String,
    val caretPosition: Int,
)
