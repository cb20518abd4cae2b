/*
 * Store action that sets isButtonVisible to true through copy, leaving every other state field
 * unchanged.
 */
package gartetro.info

import store.StateScope
import store.StoreScope
import store.updateState

internal class SetFlagState : suspend (StoreScope<SollaTraState, SollaTraEvent>) -> Unit {
    private fun StateScope<SollaTraState>.withEnabledFlag() =
        state.copy(isButtonVisible = true)

    override suspend fun invoke(scope: StoreScope<SollaTraState, SollaTraEvent>) {
        scope.updateState { withEnabledFlag() }
    }
}
