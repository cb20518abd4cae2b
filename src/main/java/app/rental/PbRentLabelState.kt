/*
 * Label UI state whose defaults mean hidden, with empty cost and time and no image.
 */
package app.rental

data class PbRentLabelState(
    val isVisible: Boolean = false,
    val cost: String = "",
    val time: String = "",
    val rentImageUrl: String? = null
)
