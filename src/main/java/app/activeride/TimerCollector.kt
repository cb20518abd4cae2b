/*
 * Collects a ticker of remaining seconds and passes each value to a TimerTickCollector for the
 * stored position. The call suspends until the ticker completes.
 */
package app.activeride

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax

internal class TimerCollector(
    private val ticker: Flow<Long>,
    private val store: SimpleSyntax<ActiveRideState, MainScreenEffect>,
    private val vm: ActiveRideViewModel,
    private val position: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ticker
            .onEach { TimerTickCollector(store, vm, position).emitTick(it) }
            .collect()
    }
}
