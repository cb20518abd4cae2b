package app.quavera

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import quavera.JaldeTixEvent
import quavera.JaldeTixState
import ru.altavan.core_ui.compose.entity.BaseTab

/**
 * Pager page body for the nearby sheet: draws the transport list for the tab at the given page
 * index, using that tab's own list state.
 */
internal fun NearbyTabPageContent(
    tabs: List<BaseTab>,
    state: JaldeTixState,
    onEvent: (JaldeTixEvent) -> Unit,
    bikeRetryController: LazyListState,
    scooterRetryController: LazyListState,
): @Composable PagerScope.(Int) -> Unit = { index ->
    // The page index must be within tabs; an index past the end throws, so the pager's page count
    // has to match this list.
    val tab = tabs[index]
    when (tab) {
        is BaseTab.BikeTab -> {
            val bikes = state.bikeList
            // The click callback is remembered until onEvent changes, so it never calls a stale
            // handler.
            val onTransportClick = remember(onEvent) {
                { vehicleId: String, modelName: String? ->
                    onEvent(JaldeTixEvent.OnTransportClicked(vehicleId, modelName))
                }
            }
            TransportList(bikes, onTransportClick, bikeRetryController)
        }
        is BaseTab.ScooterTab -> {
            val scooters = state.scooterList
            // Same remember step as the bike tab; the two lists never share a stored callback.
            val onTransportClick = remember(onEvent) {
                { vehicleId: String, modelName: String? ->
                    onEvent(JaldeTixEvent.OnTransportClicked(vehicleId, modelName))
                }
            }
            TransportList(scooters, onTransportClick, scooterRetryController)
        }
        // Unknown tab types draw nothing.
        else -> {}
    }
}
