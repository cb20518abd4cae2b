package app.ordering2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Re-emits every upstream tick shifted by the offset.
class TimerOffsetFlow(private val upstream: Flow<Int>,
                      private val offset: Long) : Flow<Long> {
    /**
     * Each collect wraps its own collector, so every collection gets the offset.
     */
    override suspend fun collect(collector: FlowCollector<Long>) = upstream.collect(TimerOffsetCollector(collector, offset))
}
