/*
 * Turns the nearby sheet's events into state changes and map-screen events. OnCreate starts a load
 * of the vehicles in the polygon on the injected dispatcher and sets isLoading while the load
 * runs. The result is then split into scooter and bike lists, or isLoading is cleared and an error
 * effect is emitted. Page changes only store the selected page. Taps and closing go straight to
 * the PayEventListener and leave state untouched.
 */
package quavera

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.fragment.callbacks.PayEventListener
import app.lanvadex.VisibleTransportsLoader
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.api.entity.CloseJaldeTix
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromNearby
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon
import ui.base.MviViewModel

/**
 * The nearby sheet: loads the vehicles inside the visible map polygon once the screen is created,
 * scooters on the first page and bikes on the second, and passes taps and closing to the map
 * screen.
 */
class JaldeTixViewModel(
    private val visiblePolygon: VisiblePolygon,
    private val visibleTransportsLoader: VisibleTransportsLoader,
    private val screenInteractor: PayEventListener,
    private val dispatcher: CoroutineDispatcher,
) : MviViewModel<JaldeTixState, JaldeTixEffect, JaldeTixEvent>(JaldeTixState()) {

    override fun handleEvent(event: JaldeTixEvent) {
        when (event) {
            // Each OnCreate launches its own load coroutine.
            JaldeTixEvent.OnCreate -> loadTransports()
            is JaldeTixEvent.OnPageChanged -> viewModelScope.launch {
                updateState { it.copy(selectedPage = event.page) }
            }
            is JaldeTixEvent.OnTransportClicked ->
                screenInteractor.onEvent(ShowTransportSheetFromNearby(event.identifier, event.parkingId))
            JaldeTixEvent.OnBottomSheetClosed -> screenInteractor.onEvent(CloseJaldeTix)
        }
    }

    private fun loadTransports() {
        viewModelScope.launch(dispatcher) {
            updateState { it.copy(isLoading = true) }
            // Both branches below clear isLoading, so the flag set above does not stay on after
            // either a success or an error result.
            when (val result = visibleTransportsLoader.loadVisibleTransports(visiblePolygon)) {
                is ApiResult.ApiResultSuccess -> updateState { state ->
                    state.copy(
                        isLoading = false,
                        scooterList = result.data.filter { it.type == TransportType.Scooter },
                        bikeList = result.data.filter { it.type == TransportType.Bike || it.type == TransportType.EBike },
                    )
                }
                is ApiResult.ApiResultError -> {
                    updateState { it.copy(isLoading = false) }
                    // The error reaches the screen as a one-off effect, and scooterList and
                    // bikeList keep whatever values they held before.
                    emitSideEffect(JaldeTixEffect.ShowError(result.message))
                }
            }
        }
    }
}
