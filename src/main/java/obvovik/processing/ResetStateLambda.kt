/*
 * Sends OnReturnToEntryPointResult through the store scope when run, leaving the state itself
 * unchanged.
 */
package obvovik.processing

import store.StoreScope
import store.send

internal class ResetStateLambda : suspend (StoreScope<ObvoVikProcessingState, ObvoVikProcessingResult>) -> Unit {

    override suspend operator fun invoke(scope: StoreScope<ObvoVikProcessingState, ObvoVikProcessingResult>) {
        scope.send(ObvoVikProcessingResult.OnReturnToEntryPointResult)
    }
}
