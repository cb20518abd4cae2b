package payment5

import androidx.lifecycle.viewModelScope
import ui.base.LegacyViewModel
import data.bonuses.api.BonusesApi
import timer.PaymentTimer
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import api.result.ApiResult
import pix.PixPaymentService
import ru.altavan.data_bonuses.api.entity.WithdrawalApsRequestBody
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse
import ru.altavan.feature_wallet.api.entity.PixProcessingData
import app.websocket.mapping.WebsocketEvents
import payment.enums.PaymentMethod

/**
 * ViewModel for PIX payment processing screen.
 *
 * Responsibilities:
 * - Create PIX payment (or BEPAID withdrawal) and schedule polling
 * - Listen for payment confirmation via WebSocket
 * - Handle payment failures
 * - Emit effects to open PIX link or show error
 */
class PixPaymentViewModel(
    internal val pixData: PixProcessingData,
    internal val pixRepository: PixPaymentService,
    internal val websocketInteractor: WebsocketEvents,
    internal val bonusesRepository: BonusesApi
) : LegacyViewModel<PixProcessingState, PixProcessingEffect, PixProcessingEvent>(
    initialState = PixProcessingState()
) {

    companion object {}

    internal val subscriptions = PaymentTimer()
    internal var paymentJob: Job? = null

    init {
        initialize()
    }

    /**
     * ------------------------------------------------------
     *  INITIALIZATION
     * ------------------------------------------------------
     */
    private fun initialize() {
        intent {
            // The WebSocket subscription is set up before the payment is created, so a
            // confirmation arriving during creation is not missed.
            subscribeToWebsocket() // Listen to payment confirmation events
            beginPaymentFlow()
        }
    }

    /**
     * ------------------------------------------------------
     *  PAYMENT FLOW
     * ------------------------------------------------------
     */
    /**
     * Decide which payment flow must be executed:
     * - BEPAID using APS withdrawal via bonuses repository
     * - otherwise PIX payment via PIX repository
     */
    internal fun beginPaymentFlow() {
        if (pixData.isBepaid) {
            processBepaidWithdrawal()
        } else {
            generatePixPayment()
        }
    }

    /**
     * ------------------------------------------------------
     *  BEPAID WITHDRAWAL FLOW
     * ------------------------------------------------------
     */
    /**
     * Sends APS withdrawal request.
     * If success → convert backend response into PixPaymentResponse and continue existing flow.
     * If error → show error message.
     */
    private fun processBepaidWithdrawal() {
        intent {
            // The same amount is sent to the withdrawal request and kept in the mapped response,
            // so both carry one value.
            val amount = pixData.amount.toBigDecimal()

            when (val result = bonusesRepository.withdrawAps(
                WithdrawalApsRequestBody(
                    amount,
                    PaymentMethod.BEPAID_PIX,
                )
            )) {
                is ApiResult.ApiResultSuccess -> {
                    // Map backend withdrawal response to PixPaymentResponse model.
                    val mapped = PixPaymentResponse(
                        null,
                        result.data.hash, // WithdrawalApsResponse.hash
                        pixData.amount,
                        PixPaymentResponse.PixPaymentStatus.CREATED,
                        300,
                        300
                    )
                    // The mapped response is stored before polling starts, so the poll and the
                    // copy action see the BEPAID hash in state.pixPayment.
                    reduce { state.copy(pixPayment = mapped) }

                    // Continue the PIX flow: schedule payment polling
                    launchPaymentPolling(300L)
                }
                is ApiResult.ApiResultError -> {
                    // A null error message becomes an empty string, so ShowMessage always gets a
                    // non-null text.
                    postSideEffect(PixProcessingEffect.ShowMessage(result.message.orEmpty()))
                }
            }
        }
    }

    /**
     * ------------------------------------------------------
     *  PIX PAYMENT CREATION
     * ------------------------------------------------------
     */
    /**
     * Creates PIX payment via repository.
     * After look up → either reports payment error or triggers polling.
     */
    private fun generatePixPayment() {
        intent {
            when (val result = pixRepository.createPixPayment(pixData.amount)) {
                is ApiResult.ApiResultSuccess -> {
                    val payment = result.data
                    reduce { state.copy(pixPayment = payment) }

                    // Inspect status and decide next step
                    when (payment.paymentStatus) {
                        // These two statuses end the flow at once: the WebSocket job is cancelled
                        // and the payment error is shown instead of polling.
                        PixPaymentResponse.PixPaymentStatus.PAYMENT_NOT_FOUND,
                        PixPaymentResponse.PixPaymentStatus.FAILED -> {
                            cancelPayment()
                        }
                        else -> {
                            // With no expiry time in the response, no polling starts and the
                            // screen relies on the WebSocket confirmation alone.
                            payment.paymentExpireTimeInSeconds?.let {
                                launchPaymentPolling(it.toLong())
                            }
                        }
                    }
                }
                is ApiResult.ApiResultError -> {
                    // Same as the BEPAID branch: a null message is sent as an empty string.
                    postSideEffect(PixProcessingEffect.ShowMessage(result.message.orEmpty()))
                }
            }
        }
    }

    /**
     * ------------------------------------------------------
     *  POLLING
     * ------------------------------------------------------
     */
    /**
     * Starts payment polling for the given time.
     */
    internal fun launchPaymentPolling(delayTime: Long) {
        intent {
            // The poll runs inside coroutineScope, so this intent does not finish until the
            // polling lambda and anything it launches complete.
            coroutineScope(PaymentPollLambda(this@PixPaymentViewModel, delayTime, this))
        }
    }

    /**
     * ------------------------------------------------------
     *  WEBSOCKET PAYMENT CONFIRMATION
     * ------------------------------------------------------
     */
    /**
     * Subscribes to payment confirmation events from the WebSocket interactor.
     */
    internal fun subscribeToWebsocket() {
        // Cancels any earlier collector first, so calling this twice never leaves two jobs
        // handling the same confirmation event; paymentJob always holds the live one.
        paymentJob?.cancel()

        paymentJob = viewModelScope.launch {
            // collectLatest drops work still running for an older confirmation once a newer one
            // arrives, so only the latest event is acted on.
            websocketInteractor.apsPaymentConfirm.collectLatest(PaymentConfirmLambda(this@PixPaymentViewModel))
        }
    }

    /**
     * ------------------------------------------------------
     *  USER ACTIONS
     * ------------------------------------------------------
     */
    /**
     * View event handler
     */
    override fun onEvent(event: PixProcessingEvent) {
        when (event) {
            // Replenish reruns the whole flow and restarts the WebSocket collector, which a failed
            // payment may have cancelled.
            PixProcessingEvent.OnReplenish -> {
                subscribeToWebsocket()
                beginPaymentFlow()
            }
            PixProcessingEvent.OnCopyClicked -> emitPixLink()
            // The "how it works" event is routed to the retry reset, not to a help screen.
            PixProcessingEvent.OnHowItWorksClicked -> requestPaymentRetry()
            PixProcessingEvent.OnDismiss -> emitPaymentStopped()
            PixProcessingEvent.OnPaymentFailed -> cancelPayment()
        }
    }

    /**
     * Emits: OpenLink(pixLink)
     */
    private fun emitPixLink() {
        intent {
            postSideEffect(
                PixProcessingEffect.OpenLink(
                    state.pixPayment?.pixLink ?: ""
                )
            )
        }
    }

    private fun emitPaymentStopped() {
        intent {
            // Both the subscription set and the WebSocket job are stopped before Finish, so no
            // confirmation is handled after the screen closes.
            subscriptions.dispose()
            paymentJob?.cancel()

            postSideEffect(PixProcessingEffect.Finish)
        }
    }

    private fun requestPaymentRetry() {
        intent(transformer = ResetStateLambda())
    }

    internal fun cancelPayment() {
        intent {
            // Stops the same resources as the dismiss path, then reports ShowPaymentError instead
            // of Finish.
            subscriptions.dispose()
            paymentJob?.cancel()

            postSideEffect(PixProcessingEffect.ShowPaymentError)
        }
    }

    /**
     * ------------------------------------------------------
     *  CLEANUP
     * ------------------------------------------------------
     */
    override fun onCleared() {
        super.onCleared()
        // Only the subscription set is cleared here; paymentJob runs in viewModelScope, which is
        // cancelled with the ViewModel.
        subscriptions.dispose() // Clean up all subscriptions
    }

}
