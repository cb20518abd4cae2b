/*
 * Drives the booking screen. On Init it either shows a finished-booking title or enables booking
 * and starts a countdown from the allowed minutes and the booking time. Cancel and close events
 * end in BookingEffect.OnCloseBooking. State changes and effects go through launchStore, setState
 * and emitEffect. The countdown runs as its own coroutine kept in job, and showTimeLeft is
 * internal so TickCountdownAction can push the formatted time back into state.
 */
package app.booking

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.data.AppPreferences
import app.ordering3.OrderingApi
import resources.ResourceIds
import app.transport.TransportRepository
import app.transport.dialog.BookingTimeUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ui.base.LegacyViewModel
import store.emitEffect
import store.launchStore
import store.setState

class BookingViewModel(
    private val allowableBookingTimeMinutes: Int?,
    private val bookingsTime: Long?,
    private val vehicleNumber: String?,
    private val transportType: TransportType,
    private val isBookingFinish: Boolean,
    private val transportInteractor: TransportRepository,
    private val dataStoreRepository: AppPreferences,
    private val logger: Logger,
    private val orderingRepository: OrderingApi
) : LegacyViewModel<BookingState, BookingEffect, BookingEvent>(BookingState()) {

    /**
     * Holds the running countdown coroutine; it is cancelled before a new one starts and when the
     * view model is cleared.
     */
    private var job: Job? = null

    override fun handleEvent(event: BookingEvent) {
        when (event) {
            BookingEvent.Init -> startBooking()
            BookingEvent.OnCancelBooking -> checkOrderStatus()
            BookingEvent.OnCloseBooking -> finishBookingFlow()
        }
    }

    private fun startBooking() {
        launchStore {
            // A booking that has already finished only shows the finished text for its transport
            // type, with booking disabled and no countdown.
            if (isBookingFinish) {
                val (titleRes, descRes) = when (transportType) {
                    TransportType.EBike,
                    TransportType.Bike -> ResourceIds.bikeBookingFinishedTitle to ResourceIds.bikeBookingFinishedSubtitle
                    TransportType.Scooter,
                    TransportType.NA -> ResourceIds.scooterBookingFinishedTitle to ResourceIds.scooterBookingFinishedSubtitle
                }
                setState {
                    state.copy(
                        isBookingEnabled = false,
                        titleRes = titleRes,
                        subTitleRes = descRes,
                        vehicleNumber = vehicleNumber.orEmpty()
                    )
                }
                // Returning here means no vehicle lookup and no timer for a finished booking.
                return@launchStore
            }
            // With no current vehicle, nothing is logged, booking stays at its initial state and
            // no countdown starts.
            val vehicle = transportInteractor.getVehicle() ?: return@launchStore
            logger.createInfoLog("Booking screen initialization")
                .withType("booking")
                .withAction("start_booking")
                .withField("identifier", vehicle.transport.identifier)
            setState { state.copy(isBookingEnabled = true) }
            withContext(Dispatchers.Main) {
                val model = vehicle.model ?: run {
                    null
                }
                // A missing model falls back to TransportType.NA, which picks the scooter texts in
                // showTimeLeft.
                val type = model?.transportType ?: TransportType.NA
                // Both constructor values are needed to work out the remaining time, so if either
                // is null no timer runs.
                if (allowableBookingTimeMinutes == null || bookingsTime == null) return@withContext
                startCountdown(type, allowableBookingTimeMinutes, bookingsTime)
            }
        }
    }

    private fun checkOrderStatus() {
        launchStore {
            val vehicle = transportInteractor.getVehicle() ?: return@launchStore
            // The cancel event calls cancelBooking directly; success closes the screen and an
            // error shows the API message along with cancelBookingError.
            val status = orderingRepository.cancelBooking(vehicle.transport.identifier)
            when (status) {
                is ApiResult.ApiResultSuccess ->
                    emitEffect(BookingEffect.OnCloseBooking(isBookingFinish))
                is ApiResult.ApiResultError ->
                    emitEffect(
                        BookingEffect.ShowErrorMessage(status.message, ResourceIds.cancelBookingError)
                    )
            }
        }
    }

    private fun finishBookingFlow() {
        launchStore {
            // The last-active-ride flag is saved only when the booking has not finished, and it is
            // saved before the close effect is emitted.
            if (!isBookingFinish) {
                dataStoreRepository.saveNeedToShowLastActiveRideFirstly(true)
            }
            emitEffect(BookingEffect.OnCloseBooking(isBookingFinish))
        }
    }

    private fun startCountdown(
        type: TransportType,
        allowableBookingTimeMinutes: Int,
        bookingsTime: Long
    ) {
        // Cancelling first keeps an earlier countdown from updating state alongside the new one.
        job?.cancel()
        val leftSeconds =
            BookingTimeUtils.remainingSeconds(allowableBookingTimeMinutes, bookingsTime)
        // A negative remaining time finishes the screen at once, while zero still goes on to start
        // the countdown.
        if (leftSeconds < 0) {
            launchStore { emitEffect(BookingEffect.Finish) }
            return
        }
        val flow = flow(CountdownFlow(leftSeconds))

        // The countdown is launched on viewModelScope with Dispatchers.Default, and the job is
        // kept so it can be cancelled later.
        job = viewModelScope.launch(Dispatchers.Default, block = CollectIndexes(flow, this, type))
    }

    internal fun showTimeLeft(type: TransportType, seconds: Int) {
        // For example, 125 seconds gives minute 2 and second 5, which formats as "02:05".
        val minute = seconds / 60
        val second = seconds % 60
        val timerString = "%02d:%02d".format(minute, second)
        val titleRes = when (type) {
            TransportType.Scooter,
            TransportType.NA -> ResourceIds.scooterBookingTimeLeftTitle
            TransportType.EBike,
            TransportType.Bike -> ResourceIds.bikeBookingTimeLeftTitle
        }
        launchStore(UpdateStateAction(titleRes, timerString))
    }

    override fun onCleared() {
        super.onCleared()
        // Stops the countdown after the base cleanup runs.
        job?.cancel()
    }

    companion object
}
