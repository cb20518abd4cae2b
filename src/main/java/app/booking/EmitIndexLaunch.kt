/*
 * Turns one countdown index into a view-model intent, which a TickCountdownAction runs for that
 * transport type.
 */
package app.booking

import kotlinx.coroutines.CoroutineScope
import ru.altavan.base_transport.api.entity.TransportType

internal suspend fun CoroutineScope.emitIndexLaunch(
    viewModel: BookingViewModel,
    index: Int,
    transportType: TransportType,
) {
    viewModel.intent(transformer = TickCountdownAction(index, viewModel, transportType))
}
