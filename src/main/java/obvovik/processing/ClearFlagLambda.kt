/*
 * Sets isQuitAvailable to true when run as a store action.
 */
package obvovik.processing

import store.StateScope
import store.StoreScope
import store.update

internal class ClearFlagLambda : suspend (StoreScope<ObvoVikProcessingState, ObvoVikProcessingResult>) -> Unit {

    override suspend operator fun invoke(scope: StoreScope<ObvoVikProcessingState, ObvoVikProcessingResult>) {
        // update swaps in the state that withPending builds from the current one.
        scope.update { withPending(this) }
    }

    companion object {
        /**
         * Returns a copy of the current state in which only isQuitAvailable differs.
         */
        private fun withPending(
            context: StateScope<ObvoVikProcessingState>
        ): ObvoVikProcessingState {
            return context.state.copy(isQuitAvailable = true)
        }
    }
}
