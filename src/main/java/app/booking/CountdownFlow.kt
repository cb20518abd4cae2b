package app.booking

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * Посекундный обратный отсчёт: выдаёт оставшееся число секунд с паузой в одну секунду
 */
internal class CountdownFlow(
    private val secondCount: Long,
) : suspend (FlowCollector<Int>) -> Unit {

    /**
     * The range is inclusive, so it emits secondCount + 1 values, ending at 0. For example, 3
     * gives 3, 2, 1, 0. The one-second delay also follows the last value.
     */
    override suspend fun invoke(collector: FlowCollector<Int>) {
        for (i in 0..secondCount) {
            collector.emit((secondCount - i).toInt())
            delay(1000)
        }
    }
}
