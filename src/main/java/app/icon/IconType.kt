/*
 * Icon kinds parsed case-insensitively from strings; any unmatched value falls back to INFO.
 */
package app.icon

enum class IconType {
    INFO;

    companion object {
        @JvmStatic
        fun fromValue(value: String): IconType {
            return entries.find { it.name.lowercase() == value.lowercase() } ?: INFO
        }
    }
}
