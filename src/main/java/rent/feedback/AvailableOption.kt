/*
 * Pairs a key string with a display value for one selectable feedback option.
 */
package rent.feedback

data class AvailableOption(
    val key: String,
    val value: String,
)
