/*
 * Runs the countdown by shifting each tick by the offset and writing the formatted result into the
 * sheet's time field. Invoke suspends until the tick flow completes.
 */
package app.ordering2

import org.orbitmvi.orbit.syntax.Syntax
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

internal class TimerCollector(private val ticks: Flow<Int>,
                              private val offset: Long,
                              private val store: Syntax<PbRentSheetState, SheetEffect>) {
    suspend operator fun invoke(scope: CoroutineScope) = TimerOffsetFlow(ticks, offset).onEach(TimerTickReducer(store)::tick).collect()
}
