/*
 * Forwards each emitted value as a page-changed event, converting it from Number to Int; a
 * non-Number value throws ClassCastException.
 */
package app.quavera

import kotlinx.coroutines.flow.FlowCollector
import quavera.JaldeTixEvent

internal class TabIndexCollector<T>(
    private val onEvent: (JaldeTixEvent) -> Unit,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        onIndexEmitted((value as Number).toInt())
    }

    suspend fun onIndexEmitted(index: Int) {
        onEvent(JaldeTixEvent.OnPageChanged(index))
    }
}
