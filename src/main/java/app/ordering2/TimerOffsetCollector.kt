/*
 * Widens each upstream Int to Long and adds the offset, so tick 5 with offset 100 emits 105.
 */
package app.ordering2

import kotlinx.coroutines.flow.FlowCollector

class TimerOffsetCollector<T>(private val collector: FlowCollector<Long>,
                              private val offset: Long) : FlowCollector<T> {
    override suspend fun emit(value: T) = collector.emit(value as Int + offset)
}
