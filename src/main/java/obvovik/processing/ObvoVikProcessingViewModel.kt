/*
 * Drives the screen shown while a card binding is pending. On Init it copies the binding state
 * from the argument into the screen state and, for a pending binding, starts collecting websocket
 * binding events. Each OnResumed restarts a timeout whose length comes from the flag
 * configuration, plus a one-shot five-second countdown. When the timeout fires, collection stops
 * and two card lists are compared to pick success or error. The three job fields are shared
 * mutable state, and each is cancelled before it is replaced.
 */
package obvovik.processing

import android.app.Application
import androidx.lifecycle.viewModelScope
import ui.base.LegacyViewModel
import app.cards.CardsInteractor
import app.cards.PaymentCard
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import metrics.AppMetricLogger
import store.setReduce
import store.setResult
import store.withStore
import resources.ResourceIds
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_logger.api.Logger
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument
import app.websocket.mapping.WebsocketEvents

/**
 * Screen state starts from a default ObvoVikProcessingState and changes only through setReduce
 * inside withStore blocks; one-off outcomes go out through setResult.
 */
class ObvoVikProcessingViewModel(
    private val application: Application,
    private val argument: ObvoVikProcessingArgument,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val cardsInteractor: CardsInteractor,
    private val websocketInteractor: WebsocketEvents,
    private val logger: Logger,
    private val dispatcher: CoroutineDispatcher,
    private val appMetricLogger: AppMetricLogger
) : LegacyViewModel<ObvoVikProcessingState, ObvoVikProcessingResult, ObvoVikProcessingAction>(
    ObvoVikProcessingState()
) {

    private companion object

    /**
     * At most one collecting job and one timeout job are live at a time, because each start
     * cancels the previous one before assigning, so repeated Inits or resumes do not stack
     * collectors or timers.
     */
    internal var collectingJob: Job? = null
    internal var timeoutJob: Job? = null
    private var countdownJob: Job? = null

    override fun handleEvent(event: ObvoVikProcessingAction) {
        when (event) {
            ObvoVikProcessingAction.Init -> {
                reportBindingState()
            }

            ObvoVikProcessingAction.OnResumed -> {
                onProcessingStarted()
            }

            ObvoVikProcessingAction.OnReturnToEntryPoint -> {
                handleBindingState()
            }

            ObvoVikProcessingAction.OnBackClick -> {
                stopProcessing()
            }
        }
    }

    /**
     * Runs when the timeout ends and decides the final outcome from two card loads, one with false
     * and one with true, instead of from the websocket stream.
     */
    internal fun checkCardBinding() = withStore {
        val newCards = cardsInteractor.loadCards(false)
        val allCards = cardsInteractor.loadCards(true)
        // Argument order matters: the list loaded with false is the baseline and the list loaded
        // with true is searched, matching the parameters cacheCards then newCards.
        val card = findNewObvoVikCard(newCards, allCards)
        if (card != null) {
            setReduce { state.copy(bindingState = ObvoVikBindingState.Success) }
            setResult(ObvoVikProcessingResult.SetCardBoundResult)
            appMetricLogger.log(
                AppMetricEvent.ADD_CARD_SUCCESS,
                mapOf(
                    "acquire" to "obvovik"
                )
            )
        } else {
            setReduce { state.copy(bindingState = ObvoVikBindingState.Error("")) }
            appMetricLogger.log(
                AppMetricEvent.ADD_CARD_ERROR,
                mapOf(
                    "acquire" to "obvovik",
                    "verify_card_text_error" to application.getString(ResourceIds.verifyCardError)
                )
            )
        }
    }

    // A card counts as new when its id is missing from the cached list.
    private fun findNewObvoVikCard(
        cacheCards: List<PaymentCard>,
        newCards: List<PaymentCard>
    ): PaymentCard? {
        // Example: baseline ids [1, 2] and searched ids [1, 2, 3], with card 3 of type ObvoVik,
        // yields card 3; if both lists hold the same ids, the result is null.
        val previousCardIds = cacheCards.map { it.id }
        // Only ObvoVik cards qualify; a new card from another acquirer still ends in the error
        // branch.
        val card = newCards.firstOrNull { !previousCardIds.contains(it.id) && it.acquiringType == PaymentCard.AcquiringType.ObvoVik }
        // The card, possibly null, is handed to the store before returning; the caller's branch
        // depends only on the returned value.
        withStore(block = ApplyFilterLambda(card))
        return card
    }

    /**
     * A Success state from the argument is only stored; it neither starts collection nor logs a
     * metric.
     */
    private fun reportBindingState() = withStore {
        setReduce {
            state.copy(bindingState = argument.bindingState)
        }

        if (argument.bindingState is ObvoVikBindingState.Process) {
            startDataCollecting()
            appMetricLogger.log(
                AppMetricEvent.ADD_CARD_PROCESS,
                mapOf(
                    "acquire" to "obvovik"
                )
            )
        }

        if (argument.bindingState is ObvoVikBindingState.Error) {
            appMetricLogger.log(
                AppMetricEvent.ADD_CARD_ERROR,
                mapOf(
                    "acquire" to "obvovik",
                    "verify_card_text_error" to argument.bindingState.message
                )
            )
        }
    }

    private fun stopProcessing() = withStore(block = ResetStateLambda())

    /**
     * Widget is checked first, so an argument marked both from widget and from auth yields
     * ReturnWidgetResult; with neither flag set the default entry-point result is emitted.
     */
    private fun handleBindingState() = withStore {
        when {
            argument.isFromWidget -> {
                setResult(ObvoVikProcessingResult.ReturnWidgetResult)
            }

            argument.isFromAuth -> {
                setResult(ObvoVikProcessingResult.ReturnResult)
            }

            else -> {
                setResult(ObvoVikProcessingResult.OnReturnToEntryPointResult)
            }
        }
    }

    private fun onProcessingStarted() = withStore {
        restartTimers()
    }

    private fun startDataCollecting() {
        collectingJob?.cancel()
        // Runs on the injected dispatcher, while the timers use Dispatchers.IO; collectLatest
        // cancels the handler for an earlier emission when a newer one arrives.
        collectingJob = viewModelScope.launch(dispatcher) {
            logger.createInfoLog("processing data collecting was started")
                .withType("obvoVikProcessing")
                .withAction("start_collecting_processing_data")
                .send()
            websocketInteractor.obvoVikBinding.collectLatest(CancelJobsLambda(this@ObvoVikProcessingViewModel))
        }
    }

    private fun restartTimers() {
        timeoutJob?.cancel()
        countdownJob?.cancel()
        // The configured value is in seconds, so 30 becomes a 30000 ms delay below; it is read on
        // every restart, so a changed flag applies from the next resume.
        val timeout = flagrConfigRepository.getProcessingPendingTimeout().timeout
        timeoutJob = viewModelScope.launch(Dispatchers.IO) {
            logger.createInfoLog("time out timer started")
                .withType("obvoVikProcessing")
                .withAction("start_time_countdown")
                .send()
            delay(timeout * 1000L)
            // Collection is cancelled before the card check, so this collector handles no further
            // websocket events once the outcome is being decided.
            collectingJob?.cancel()
            checkCardBinding()
        }
        // Fires once, 5000 ms after each restart and independently of the timeout; it is not
        // repeated.
        countdownJob = viewModelScope.launch(Dispatchers.IO) {
            delay(5000)
            requestStatusUpdate()
        }
    }

    private fun requestStatusUpdate() = withStore(block = ClearFlagLambda())
}
