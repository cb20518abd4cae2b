/*
 * Side effects MideMexViewModel emits; each OnCloseClicked event produces OnCloseSheetClicked.
 */
package midemex

sealed class PacketSideEffect {
    data object OnCloseSheetClicked : PacketSideEffect()
}
