/*
 * Collects an integer flow and hands each value to an IndexCollector bound to the given booking
 * view model and transport type.
 */
package app.booking

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import ru.altavan.base_transport.api.entity.TransportType

internal class CollectIndexes(
    private val flow: Flow<Int>,
    private val viewModel: BookingViewModel,
    private val transportType: TransportType,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(IndexCollector(viewModel, transportType))
    }
}
