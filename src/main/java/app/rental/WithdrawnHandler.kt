/*
 * Hands one websocket withdrawn event to the shared order state through updateStateWith.
 */
package app.rental

import ru.altavan.base_websocket.api.entity.WebsocketPbWithdrawn

internal class WithdrawnHandler(private val state: OrderDetailState) {
    suspend operator fun invoke(withdrawn: WebsocketPbWithdrawn) {
        state.updateStateWith(withdrawn)
    }
}
