package app.activation

import mvi.StoreScope
import mvi.setState

/**
 * Sets CardSelectState.Reset and leaves ActivityState untouched.
 */
internal class StateResetLambda : suspend (StoreScope<ActivityState, CardSelectState>) -> Unit {

    override suspend fun invoke(scope: StoreScope<ActivityState, CardSelectState>) {
        scope.setState(CardSelectState.Reset)
    }
}
