package app.mainscreen

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.core_location.api.entity.GpsState

// Maps each upstream GPS state to whether GPS is available.
internal class GpsStateFlow(
    private val upstream: Flow<GpsState>,
) : Flow<Boolean> {
    /**
     * Cold flow: each collect subscribes to upstream anew, mapping every GpsState to a Boolean.
     */
    override suspend fun collect(downstream: FlowCollector<Boolean>) {
        upstream.collect(GpsStateMapperCollector(downstream))
    }
}
