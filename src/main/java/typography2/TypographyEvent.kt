/*
 * These are the user actions the view model handles: a back press, or a chip picked by its size
 * title.
 */
package typography2

sealed class TypographyEvent {
    data object OnBackClicked : TypographyEvent()
    data class OnChipClicked(val sizeTitle: String) : TypographyEvent()
}
