package app.resources

/**
 * The colours of the status messages (ARGB): green for success, red for failure, grey for notes.
 */
object StatusColors {
    const val green: Int = 0xFF2E7D32.toInt()
    const val red: Int = 0xFFC62828.toInt()
    const val grey: Int = 0xFF757575.toInt()
}
