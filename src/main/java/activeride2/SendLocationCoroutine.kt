/*
 * Coroutine body that reserves the activity's transport at the device's current coordinates. It
 * returns without reserving when either the identifier or the coordinates are null.
 */
package activeride2

import kotlinx.coroutines.CoroutineScope
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.MapCoordinatesModel

internal class SendLocationCoroutine(
    private val activity: WebsocketActivity,
    private val viewModel: RentViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val id = activity.transportIdentifier ?: return
        val coordinates = viewModel.geolocationManager.getCoordinates() ?: return
        // The reservation result is not inspected.
        viewModel.orderingInteractor.reserveScooter(
            id,
            MapCoordinatesModel(coordinates.latitude, coordinates.longitude),
        )
    }
}
