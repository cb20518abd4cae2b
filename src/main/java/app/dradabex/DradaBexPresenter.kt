/*
 * A view model for a parking sheet that turns UI events into state changes, one-off effects, or
 * events sent to the screen's PayEventListener. When the screen opens, it logs a metric and loads
 * the parking by its id on the IO dispatcher. A successful load fills the state with the
 * description, scooter and bike lists, and image URLs. A failed load logs the error, emits an
 * error effect, and closes the sheet after a short pause. The gallery and transport handlers read
 * the stored state through currentState, so what they see depends on whether loading has finished.
 */
package app.dradabex

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.fragment.callbacks.PayEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import feature.parking.sheet.DradaBexLoader
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_image_gallery.api.ImageGalleryArgument
import ru.altavan.feature_main_screen.api.entity.CloseDradaBex
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromParking
import ui.base.MviViewModel

/**
 * The parking id and coordinates come from the constructor and are never changed. They are passed
 * unchanged into the map effect and the transport-sheet event. The isEmpty flag is only copied
 * into state when loading starts.
 */
class DradaBexPresenter(
    private val parkingId: String,
    private val parkingLat: Double,
    private val parkingLng: Double,
    private val isEmpty: Boolean,
    private val parkingInteractor: DradaBexLoader,
    private val appMetricLogger: AppMetricLogger,
    private val screenInteractor: PayEventListener,
    private val dispatcherIO: CoroutineDispatcher,
    private val logger: Logger,
) : MviViewModel<DradaBexState, DradaBexEffect, DradaBexEvent>(
    DradaBexState()
) {

    /**
     * Each event type maps to exactly one private handler, and the when expression lists every
     * event handled here.
     */
    override fun onEvent(event: DradaBexEvent) {
        when (event) {
            is DradaBexEvent.OnCreate -> onScreenOpened()
            is DradaBexEvent.OnPageChanged -> setSelectedIndex(event.page)
            is DradaBexEvent.OnPhotoClicked -> openGallery(event.photoUrl)
            is DradaBexEvent.OnTransportClicked -> onTransportOnParkingTap(event.id)
            is DradaBexEvent.OnDradaBexClosed -> closeSheet()
            is DradaBexEvent.OnShowMapClick -> onRouteCardTap()
        }
    }

    private fun setSelectedIndex(index: Int) {
        viewModelScope.launch {
            updateState {
                copy(selectedPage = index)
            }
        }
    }

    private fun closeSheet() {
        screenInteractor.onEvent(CloseDradaBex)
    }

    /**
     * The starting index is the position of the tapped URL in the stored image list, so urls [a,
     * b, c] with b tapped gives 1. The fallback of 0 applies only when imageUrls is null.
     */
    private fun openGallery(photoUrl: String?) {
        viewModelScope.launch {
            val argument = ImageGalleryArgument(
                imgUrls = currentState.imageUrls ?: emptyList(),
                currentIndex = currentState.imageUrls?.indexOf(photoUrl) ?: 0
            )
            emitSideEffect(DradaBexEffect.ShowImageGallery(argument))
        }
    }

    /**
     * The metric is logged before the map effect, and both run inside the same IO coroutine.
     */
    private fun onRouteCardTap() {
        viewModelScope.launch(dispatcherIO) {
            appMetricLogger.logAppMetric(AppMetricEvent.PARKING_ROUTE_CARD_TAP)

            emitSideEffect(
                DradaBexEffect.ShowMapApp(
                    lat = parkingLat,
                    lng = parkingLng
                )
            )
        }
    }

    /**
     * transportCount adds the bike and scooter list sizes from the current state, so 3 bikes and 2
     * scooters give 5. If tapped before loading finishes, the counts come from whatever the state
     * holds at that moment.
     */
    private fun onTransportOnParkingTap(transportId: String) {
        viewModelScope.launch(dispatcherIO) {
            appMetricLogger.logAppMetric(AppMetricEvent.MAP_TRANSPORT_ON_PARKING_TAP)

            screenInteractor.onEvent(
                ShowTransportSheetFromParking(
                    transportId = transportId,
                    parkingId = parkingId,
                    parkingLat = parkingLat,
                    parkingLng = parkingLng,
                    transportCount = currentState.bikeList.size + currentState.scooterList.size
                )
            )
        }
    }

    private fun logScreenShown() {
        viewModelScope.launch(dispatcherIO) {
            appMetricLogger.logAppMetric(AppMetricEvent.SHOWN_SCREEN_PARKING_CARD)
        }
    }

    /**
     * The error effect is emitted first and the close event follows 300 ms later. delay suspends
     * the coroutine rather than blocking the thread.
     */
    private fun selectTransportAndClose(message: String) {
        viewModelScope.launch(dispatcherIO) {
            // notify error
            emitSideEffect(DradaBexEffect.ShowError(message))

            // close parking sheet
            delay(300)
            screenInteractor.onEvent(CloseDradaBex) // close current sheet
        }
    }

    private fun loadParkingInfo() {
        viewModelScope.launch(dispatcherIO) {
            // The constructor's isEmpty and isLoading = true are set before the request, so the UI
            // can show loading while loadParking suspends.
            updateState { copy(isEmpty = this@DradaBexPresenter.isEmpty, isLoading = true) }

            val result = parkingInteractor.loadParking(parkingId)

            when (result) {
                is ApiResult.ApiResultSuccess -> {
                    val parking = result.data

                    logger.createInfoLog("Parking info successfully loaded")
                        .withType("order")
                        .withAction(FETCH_PARKING_ACTION)
                        .withField(PARKING_ID, parking.id.orEmpty())
                        .send()

                    // This is the only branch that sets isLoading back to false, along with the
                    // loaded parking data.
                    updateState {
                        copy(
                            isLoading = false,
                            description = parking.description,
                            scooterList = parking.scooterList,
                            bikeList = parking.bikeList,
                            imageUrls = parking.imageUrls
                        )
                    }
                }
                is ApiResult.ApiResultError -> {
                    val errorText = "Something went wrong during parking info loading"

                    // When the result carries no throwable, a new Throwable with the same text is
                    // passed, so the error log always has one.
                    logger.createErrorLog(errorText, result.throwable ?: Throwable(errorText))
                        .withType("order")
                        .withAction(FETCH_PARKING_ACTION)
                        .withField("response_code", result.statusCode.toString())
                        .send()

                    selectTransportAndClose(result.message.orEmpty())
                }
            }
        }
    }

    /**
     * Both calls launch their own coroutines and return at once, so the metric and the load run
     * concurrently.
     */
    private fun onScreenOpened() {
        logScreenShown()
        loadParkingInfo()
    }

    /**
     * These are the action name and field key attached to the parking-load log entries.
     */
    companion object {
        private const val FETCH_PARKING_ACTION = "fetch_parking_action"
        private const val PARKING_ID = "parking_id"
    }
}
