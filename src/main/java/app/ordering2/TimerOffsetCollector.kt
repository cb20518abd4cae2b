package app.ordering2

import jf.g_2

class TimerOffsetCollector<T>(private val collector: g_2<Long>,
                              private val offset: Long) : g_2<T> {
    /**
     * The cast throws unless each value is an Int; the sum is a Long.
     */
    override suspend fun emit(value: T) = collector.emit(value as Int + offset)
}
