package app.activation

import mvi.StoreScope
import mvi.setState

/**
 * Same effect as StateResetLambda: sets CardSelectState.Reset only.
 */
internal class IdleStateLambda : suspend (StoreScope<ActivityState, CardSelectState>) -> Unit {

    override suspend fun invoke(scope: StoreScope<ActivityState, CardSelectState>) {
        scope.setState(CardSelectState.Reset)
    }
}
