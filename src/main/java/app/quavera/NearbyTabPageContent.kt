package app.quavera

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.PagerScope
import quavera.JaldeTixEvent
import quavera.JaldeTixState
import ru.altavan.core_ui.compose.entity.BaseTab
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function4

/**
 * Pager page body for the nearby sheet: draws the transport list for the tab at the given page
 * index, using that tab's own retry controller.
 */
internal class NearbyTabPageContent(
    private val tabs: List<BaseTab>,
    private val state: JaldeTixState,
    private val onEvent: (JaldeTixEvent) -> Unit,
    private val bikeRetryController: B_2,
    private val scooterRetryController: B_2,
) : Function4<PagerScope, Int, Composer?, Int, Unit> {
    override fun invoke(
        p0: PagerScope,
        p1: Int,
        p2: Composer?,
        p3: Int,
    ) {
        if (isTraceInProgress()) {
            traceEventStart(
                -1425876755,
                p3,
                -1,
                "ru.altavan.feature_main_screen.nearby_sheet.impl.view.JaldeTixView.<anonymous>.<anonymous>.<anonymous> (JaldeTixView.kt:162)"
            )
        }
        val index = p1
        // The page index must be within tabs; an index past the end throws, so the pager's page
        // count has to match this list.
        val tab = tabs[index]
        // Each branch opens its own group with a distinct key, so switching a page between tab
        // types replaces its content instead of reusing the other tab's slots.
        when (tab) {
            is BaseTab.BikeTab -> {
                p2!!.W(-1022384744)
                val bikes = state.bikeList
                p2.W(-1002806585)
                // changed() also records onEvent in the slot table, so it has to run on every
                // pass, before the remembered value is read.
                val onEventChanged = p2.changed(onEvent)
                val eventHandler = onEvent
                // The click callback is remembered until onEvent changes
                var onTransportClick = p2.rememberedValue()
                // Composer.Empty means nothing is stored yet (first composition); the lambda is
                // also rebuilt when onEvent changes, so it never calls a stale handler.
                if (onEventChanged || onTransportClick == Composer.Empty) {
                    onTransportClick = { vehicleId: String, modelName: String? ->
                        eventHandler(JaldeTixEvent.TransportClicked(vehicleId, modelName))
                    }
                    p2.updateRememberedValue(onTransportClick)
                }
                p2.Q()
                @Suppress("UNCHECKED_CAST")
                TransportList(bikes, onTransportClick as (String, String?) -> Unit, bikeRetryController, p2, 0)
                p2.Q()
            }
            is BaseTab.ScooterTab -> {
                p2!!.W(-1021788366)
                val scooters = state.scooterList
                p2.W(-1002787257)
                val onEventChanged = p2.changed(onEvent)
                val eventHandler = onEvent
                var onTransportClick = p2.rememberedValue()
                // Same remember step as the bike tab, kept in its own keyed group so the two lists
                // never share a stored callback.
                if (onEventChanged || onTransportClick == Composer.Empty) {
                    onTransportClick = { vehicleId: String, modelName: String? ->
                        eventHandler(JaldeTixEvent.TransportClicked(vehicleId, modelName))
                    }
                    p2.updateRememberedValue(onTransportClick)
                }
                p2.Q()
                @Suppress("UNCHECKED_CAST")
                TransportList(scooters, onTransportClick as (String, String?) -> Unit, scooterRetryController, p2, 0)
                p2.Q()
            }
            else -> {
                // Unknown tab types still open and close an empty group, so the group structure
                // stays balanced.
                p2!!.W(-1021220167)
                p2.Q()
            }
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
