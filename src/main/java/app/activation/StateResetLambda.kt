/*
 * Passes CardSelectState.Reset to the scope's setState, with the same effect as IdleStateLambda.
 */
package app.activation

import store.StoreScope
import store.setState

internal class StateResetLambda : suspend (StoreScope<ActivityState, CardSelectState>) -> Unit {

    override suspend fun invoke(scope: StoreScope<ActivityState, CardSelectState>) {
        scope.setState(CardSelectState.Reset)
    }
}
