/*
 * Hands one websocket pb activity to the shared order state through updateStateWith.
 */
package app.rental

import ru.altavan.base_websocket.api.entity.WebsocketPbActivity

internal class OrderActivityHandler(private val state: OrderDetailState) {
    suspend operator fun invoke(orderActivity: WebsocketPbActivity) {
        state.updateStateWith(orderActivity)
    }
}
