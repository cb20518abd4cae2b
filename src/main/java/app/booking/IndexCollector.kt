package app.booking

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import ru.altavan.base_transport.api.entity.TransportType
import kotlinx.coroutines.Dispatchers

internal class IndexCollector(
    private val viewModel: BookingViewModel,
    private val transportType: TransportType,
) : FlowCollector<Int> {

    /**
     * Each emitted index is processed inside the context from Dispatchers.Main. The upstream countdown
     * stays suspended until that processing returns.
     */
    override suspend fun emit(value: Int) {
        withContext(Dispatchers.Main) {
            emitIndexLaunch(viewModel, value, transportType)
        }
    }

}
