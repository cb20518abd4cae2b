/*
 * Passes CardSelectState.Refresh to the scope's setState whenever invoked, without reading the
 * current activation state.
 */
package app.activation

import store.StoreScope
import store.setState

internal class ResumeStateLambda : suspend (StoreScope<ActivityState, CardSelectState>) -> Unit {

    override suspend fun invoke(scope: StoreScope<ActivityState, CardSelectState>) {
        scope.setState(CardSelectState.Refresh)
    }
}
