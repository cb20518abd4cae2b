/*
 * Immutable snapshot of an optional websocket activity, a list of ride buttons and an optional
 * booking, each null or empty by default.
 */
package app.bottombar

import app.rent3.ActiveRideButton
import app.rent3.BookingModel
import ru.altavan.base_websocket.api.entity.WebsocketActivity

data class BottomBarState(
    val currentActivity: WebsocketActivity? = null,
    val buttons: List<ActiveRideButton> = listOf(),
    val booking: BookingModel? = null,
)
