package app.ordering2

import jf.f_2
import jf.g_2

// Re-emits every upstream tick shifted by the offset.
class TimerOffsetFlow(private val upstream: f_2<Int>,
                      private val offset: Long) : f_2<Long> {
    /**
     * Each collect wraps its own collector, so every collection gets the offset.
     */
    override suspend fun collect(collector: g_2<Long>) = upstream.collect(TimerOffsetCollector(collector, offset))
}
