/*
 * User events: a chip click carrying its group, or back.
 */
package feature.colortokens

sealed class ColorTokensEvent {
    data class OnChipClicked(val group: String) : ColorTokensEvent()
    data object OnBackClicked : ColorTokensEvent()
}
