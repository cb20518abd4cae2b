/*
 * User and lifecycle inputs for the screen; the object cases carry no data, and the others carry a
 * page, an id or a photo url.
 */
package app.dradabex

sealed class DradaBexEvent {
    data object OnCreate : DradaBexEvent()
    data class OnPageChanged(val page: Int) : DradaBexEvent()
    data class OnTransportClicked(val id: String) : DradaBexEvent()
    data class OnPhotoClicked(val photoUrl: String?) : DradaBexEvent()
    data object OnShowMapClick : DradaBexEvent()
    data object OnDradaBexClosed : DradaBexEvent()
}
