/*
 * Store action that emits a ShowError event with the given message, which may be null.
 */
package gartetro.info

import store.StoreScope
import store.emit

internal class EmitMessageAndRefresh(
    private val errorMessage: String?,
    private val store: SollaTraViewModel,
) : suspend (StoreScope<SollaTraState, SollaTraEvent>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, SollaTraEvent>) {
        scope.emit(
            SollaTraEvent.ShowError(errorMessage)
        )
        // Called only after the error event has been emitted.
        store.closeSheet()
    }
}
