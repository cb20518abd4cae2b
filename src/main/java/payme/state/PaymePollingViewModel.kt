/*
 * Runs one payment flow. A Start event posts an effect to open the wallet, then loops on the
 * invoice status until it is no longer IN_PROGRESS. Each status check reduces the shared state,
 * and the loop reads that same state to decide whether to stop. Close, Retry and Done only post
 * their matching effect.
 */
package payme.state

import app.payme.PaymeApi
import ui.base.LegacyViewModel
import kotlinx.coroutines.delay
import api.result.ApiResult
import ru.altavan.data_payme.api.entity.PaymeStatusResponse

/**
 * The initial state shows bonusesAmount as text; redirectUrl and invoiceId stay fixed for this
 * payment.
 */
class PaymePollingViewModel(
    private val bonusesAmount: Int,
    private val redirectUrl: String,
    private val invoiceId: String,
    private val paymeRepository: PaymeApi,
) : LegacyViewModel<PaymeProcessingState, PaymeEffect, PaymeProcessingEvent>(
    PaymeProcessingState(bonuses = bonusesAmount.toString())
) {
    companion object {}

    /**
     * Retry maps to FailureEffect and Done maps to SuccessEffect; only Start touches the network
     * or the state.
     */
    override fun onEvent(event: PaymeProcessingEvent) {
        when (event) {
            PaymeProcessingEvent.Start -> handleProcessing()
            PaymeProcessingEvent.Close -> emitClose()
            PaymeProcessingEvent.Retry -> emitFailure()
            PaymeProcessingEvent.Done -> emitSuccess()
        }
    }

    private fun emitSuccess() {
        intent {
            postSideEffect(PaymeEffect.SuccessEffect)
        }
    }

    private fun emitFailure() {
        intent {
            postSideEffect(PaymeEffect.FailureEffect)
        }
    }

    private fun emitClose() {
        intent {
            postSideEffect(PaymeEffect.CloseEffect)
        }
    }

    /**
     * FULFILLED maps to SUCCESS and FAILED maps to FAIL; null or any other status stays
     * IN_PROGRESS, so polling goes on.
     */
    private fun toProcessingStatus(status: PaymeStatusResponse.PaymePaymentStatus?): PaymeProcessingStatus = when (status) {
        PaymeStatusResponse.PaymePaymentStatus.FULFILLED -> PaymeProcessingStatus.SUCCESS
        PaymeStatusResponse.PaymePaymentStatus.FAILED -> PaymeProcessingStatus.FAIL
        else -> PaymeProcessingStatus.IN_PROGRESS
    }

    /**
     * The wallet effect is posted before polling starts, so the UI can open the payment page while
     * status checks run.
     */
    private fun handleProcessing() {
        emitOpenWallet()
        pollUntilFinished()
    }

    private fun pollUntilFinished() {
        intent {
            // The loop ends only when a refresh reduces the status to SUCCESS or FAIL; a failed
            // API call leaves it IN_PROGRESS and polls again.
            while (state.processingStatus == PaymeProcessingStatus.IN_PROGRESS) {
                refreshPaymentStatus()
            }
        }
    }

    private fun emitOpenWallet() {
        intent {
            postSideEffect(PaymeEffect.OpenPaymeWallet(redirectUrl))
        }
    }

    // Requests the invoice status in a separate intent, then waits 10 seconds before the next poll.
    private suspend fun refreshPaymentStatus() {
        intent {
            when (val response = paymeRepository.getPaymeInvoiceStatus(invoiceId)) {
                is ApiResult.ApiResultSuccess -> {
                    val status = toProcessingStatus(response.data.status)
                    reduce {
                        state.copy(
                            processingStatus = status
                        )
                    }
                }
                else -> Unit
            }
        }
        delay(10000L)
    }
}
