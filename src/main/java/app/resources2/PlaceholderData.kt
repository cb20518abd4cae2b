/*
 * Exposes label and hint through custom getters with no backing fields.
 */
package app.resources2

internal class PlaceholderData {

    val label: String
        get() = throw NullPointerException()

    val hint: String
        get() = throw NullPointerException()
}
