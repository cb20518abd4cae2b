/*
 * Maps an activity's status onto the store's outcome. An Ordered status goes to the store's
 * success handler and NA goes to its failure handler, both run with the given scope.
 */
package app.activation

import store.StoreScope
import ru.altavan.base_websocket.api.entity.WebsocketPbActivity

internal class ActivityStatusDispatcher(
    private val activity: WebsocketPbActivity,
    private val store: PowerbankActivationStore,
) : suspend (StoreScope<ActivityState, CardSelectState>) -> Unit {

    override suspend fun invoke(scope: StoreScope<ActivityState, CardSelectState>) {
        // Any other status is a no-op, so intermediate updates leave the state unchanged.
        when (activity.status) {
            WebsocketPbActivity.Status.Ordered -> PowerbankActivationStore.succeedActivation(
                store = store,
                scope = scope,
            )
            WebsocketPbActivity.Status.NA -> PowerbankActivationStore.failActivation(
                store = store,
                scope = scope,
            )
            else -> Unit
        }
    }
}
