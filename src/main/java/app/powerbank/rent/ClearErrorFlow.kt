/*
 * Clears the error message and hides the error dialog in a single state reduction.
 */
package app.powerbank.rent

import store.StoreScope

internal class ClearErrorFlow : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        scope.reduce { state.copy(errorText = null, isErrorDialogShown = false) }
    }
}
