/*
 * Store action that asks to open map coordinates for the current info view's location.
 */
package gartetro.info

import store.StoreScope
import store.emit

internal class EmitRouteInfo : suspend (StoreScope<SollaTraState, SollaTraEvent>) -> Unit {
    override suspend fun invoke(scope: StoreScope<SollaTraState, SollaTraEvent>) {
        // A null location emits nothing; otherwise its lat and lng go into the event.
        scope.state.sollaTraInfoView.location?.let {
            scope.emit(
                SollaTraEvent.OpenMapCoordinates(
                    lat = it.lat,
                    lng = it.lng
                )
            )
        }
    }
}
