/*
 * User events for MideMexViewModel; a close click emits OnCloseSheetClicked.
 */
package midemex

sealed class PacketEvent {
    data object OnCloseClicked : PacketEvent()
}
