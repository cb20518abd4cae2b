/*
 * When invoked, hands its stored activity to the view model's booking-activity handler, ignoring
 * the scope it receives.
 */
package activeride2

import kotlinx.coroutines.CoroutineScope
import ru.altavan.base_websocket.api.entity.WebsocketActivity

class HandleActivityLambda(
    val state: RentViewModel,
    val activity: WebsocketActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.handleBookingActivity(activity)
    }
}
