/*
 * Drives a bank card-binding processing screen. onEvent routes each UI event to a coroutine that
 * checks for newly added cards, counts down a timeout, or collects pending-processing updates from
 * a websocket flow. The timeout and collection jobs are mutable state: starting either one cancels
 * its previous run, and cancelJobs stops both. A found card, an expired timeout and a
 * ProcessCardUpdate event each end in sendResult, which passes the outcome to a CardUpdateReporter
 * transformer. Navigation goes out as side effects, and analytics are logged per the state's
 * provider type.
 */
package app.acquiring3

import android.app.Application
import androidx.lifecycle.viewModelScope
import app.acquiring2.PaymentProvider
import app.cards.CardsInteractor
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument
import ui.base.LegacyViewModel

internal class BankProcessingViewModel(
    internal val application: Application,
    private val argument: SelvaRoProcessingArgument,
    internal val cardsInteractor: CardsInteractor,
    private val flagrConfigRepository: FlagrConfigRepository,
    internal val logger: Logger,
    internal val appMetricLogger: AppMetricLogger,
    private val websocketInteractor: WebsocketEvents,
    private val dispatcher: CoroutineDispatcher,
) : LegacyViewModel<SelvaRoProcessingState, NavigationEffect, ProcessingEvent>(
    initialState = SelvaRoProcessingState(
        selvaRoType = argument.selvaRoType,
    ),
) {

    /**
     * Holds the running countdown. It is replaced on each StartTimeoutCountdown and cancelled in
     * cancelJobs.
     */
    internal var timeoutJob: Job? = null
    private var collectJob: Job? = null

    override fun onEvent(event: ProcessingEvent) {
        when (event) {
            is ProcessingEvent.CheckNewCard -> checkUnprocessedCards()
            is ProcessingEvent.StartTimeoutCountdown -> startTimeoutTimer()
            is ProcessingEvent.StartDataCollecting -> startDataCollection()
            is ProcessingEvent.SetProcessingState -> resetSession()
            is ProcessingEvent.CloseScreen -> trackApsOkClick(!event.isSuccessBinding)
            is ProcessingEvent.ProcessCardUpdate -> {
                sendResult(
                    isSuccess = event.isSuccess,
                    cardType = event.cardType,
                    isTimeOutReached = event.isTimeOutReached,
                )
            }

            is ProcessingEvent.TryBankProcessingAgain -> {
                retryBankProcessing()
            }
        }
    }

    override fun onCleared() {
        cancelJobs()
        super.onCleared()
    }

    internal fun cancelJobs() {
        timeoutJob?.cancel()
        collectJob?.cancel()
    }

    // A non-pending card that shows up only in the fresh list means the binding succeeded.
    private fun checkUnprocessedCards() = intent {
        // The list without a forced update is read first, so its non-pending ids form the baseline
        // that the forced reload is compared against.
        val cardsIds = cardsInteractor.loadCards(forceUpdate = false)
            .filter { card -> card.isPending == false }
            .map { it.id }

        // Example: baseline ids {1, 2} and reloaded non-pending ids {1, 2, 3} give true, because
        // card 3 is new. Pending cards are ignored on both sides.
        val isTargetCardAdded = cardsInteractor.loadCards(forceUpdate = true)
            .filter { card -> card.isPending == false }
            .any { card -> card.id !in cardsIds }

        // When no new card is found, nothing is reported and the screen keeps waiting for the
        // timeout or the websocket.
        if (isTargetCardAdded) {
            sendResult(
                isSuccess = true,
                cardType = state.selvaRoType.getType(),
                isTimeOutReached = false,
            )
        }
    }

    /**
     * isDismissed is the negation of isSuccessBinding. Navigation happens either way, but the
     * OK-click metric is logged only after a successful binding.
     */
    private fun trackApsOkClick(isDismissed: Boolean) = intent {
        when {
            // Users who came from authorisation go to the map screen; everyone else returns to
            // where the flow started.
            argument.isFromAuth -> postSideEffect(NavigationEffect.ShowMapScreen)
            else -> postSideEffect(NavigationEffect.ReturnToEntryPoint)
        }

        if (!isDismissed) {
            appMetricLogger.log(
                event = AppMetricEvent.ADD_APS_OK_CLICKED,
                params = mapOf(
                    "aps_name" to when (state.selvaRoType) {
                        // This when is used as a value, so it must cover every PaymentProvider. It
                        // maps to the same aps_name strings as the one in trackApsProcess.
                        PaymentProvider.SBER_PAY -> "sberpay"
                        PaymentProvider.TINKOFF_PAY -> "tinkoffpay"
                    },
                ),
            )
        }
    }

    /**
     * Logs the process metric once each time data collection starts.
     */
    private fun trackApsProcess() = intent {
        intent {
            appMetricLogger.log(
                event = AppMetricEvent.ADD_APS_PROCESS,
                params = mapOf(
                    "aps_name" to when (state.selvaRoType) {
                        PaymentProvider.SBER_PAY -> "sberpay"
                        PaymentProvider.TINKOFF_PAY -> "tinkoffpay"
                    },
                ),
            )
        }
    }

    private fun resetSession() {
        // The reset work itself is done by the ProcessingDelayAction transformer.
        intent(transformer = ProcessingDelayAction())
    }

    private fun startDataCollection() {
        // Cancelling first keeps a repeated StartDataCollecting from running two collectors at
        // once.
        collectJob?.cancel()
        collectJob = viewModelScope.launch(dispatcher) {
            logger
                .createInfoLog(message = "processing data collecting was started")
                .withType(type = "bankProcessing")
                .withAction("start_collecting_processing_data")
                .send()
            trackApsProcess()
            // collectLatest cancels the handler's unfinished work when a newer pending value
            // arrives. Collection lasts until collectJob is cancelled.
            websocketInteractor.bankProcessingPending.collectLatest(
                PendingResultHandler(viewModel = this@BankProcessingViewModel),
            )
        }
    }

    private fun startTimeoutTimer() {
        timeoutJob?.cancel()
        // The configured timeout is given in seconds.
        val timeout = flagrConfigRepository.getProcessingPendingTimeout().timeout
        timeoutJob = viewModelScope.launch(dispatcher) {
            logger
                .createInfoLog(message = "time out timer started")
                .withType(type = "bankProcessing")
                .withAction("start_time_countdown")
                .send()
            // Example: a timeout of 60 waits 60,000 ms. Because delay is cancellable, cancelling
            // timeoutJob before then stops the timeout result.
            delay(timeout * 1000L)
            // Reports failure with an empty card type and the timeout flag set.
            sendResult(false, "", true)
        }
    }

    private fun retryBankProcessing() = intent {
        // Puts the screen back into PROCESSING and reopens the bank redirect URL from the
        // argument. The countdown is not restarted here.
        reduce { state.copy(screenState = BankProcessingStatus.PROCESSING) }
        postSideEffect(NavigationEffect.OpenBankRedirectUrl(bankRedirectUrl = argument.bankRedirectUrl))
        logger
            .createInfoLog("user click try again button")
            .withType("bankProcessing")
            .withAction("try_bank_processing_action")
            .send()
    }

    /**
     * This is the single reporting path. The reporter receives the view model so it can act on it
     * with the given outcome.
     */
    internal fun sendResult(
        isSuccess: Boolean,
        cardType: String,
        isTimeOutReached: Boolean,
    ) = intent(
        transformer = CardUpdateReporter(
            isSuccess = isSuccess,
            cardType = cardType,
            viewModel = this@BankProcessingViewModel,
            isTimeoutReached = isTimeOutReached,
        ),
    )

    private companion object
}
