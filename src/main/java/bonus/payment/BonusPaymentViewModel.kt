/*
 * Drives a bonus payment through an external wallet. On creation it stores the bonus amount as
 * text, tells the view to open the wallet at redirectUrl and starts polling the invoice status.
 * Polling stops once a response maps to SUCCESS or FAIL, which is stored as processingStatus, and
 * view clicks are forwarded as one-shot events.
 */
package bonus.payment

import api.result.ApiResult
import app.payment.qpay.QpayClient
import kotlinx.coroutines.delay
import store.dispatchAction
import store.launchStore
import store.updateState
import ru.altavan.data_qpay.api.entity.QpayStatusResponse
import ui.base.LegacyViewModel

internal class BonusPaymentViewModel(
    private val bonusesAmount: Int,
    private val redirectUrl: String,
    private val invoiceId: String,
    private val qpayRepository: QpayClient
) : LegacyViewModel<PaymentState, PaymentEvent, ViewAction>(PaymentState()) {

    init {
        launchStore { updateState { state.copy(bonuses = bonusesAmount.toString()) } }
        emitRedirect()
        observePaymentStatus()
    }

    /**
     * A null status or any status not listed stays IN_PROGRESS, so polling goes on. Only FULFILLED
     * gives SUCCESS.
     */
    private fun QpayStatusResponse.QpayPaymentStatus?.toUiStatus() = when (this) {
        QpayStatusResponse.QpayPaymentStatus.CREATED -> PaymentUiStatus.IN_PROGRESS
        QpayStatusResponse.QpayPaymentStatus.FULFILLED -> PaymentUiStatus.SUCCESS
        QpayStatusResponse.QpayPaymentStatus.INVOICE_NOT_FOUND -> PaymentUiStatus.FAIL
        QpayStatusResponse.QpayPaymentStatus.FAILED -> PaymentUiStatus.FAIL
        else -> PaymentUiStatus.IN_PROGRESS
    }

    // Keeps polling the payment status until it leaves IN_PROGRESS.
    private fun observePaymentStatus() {
        launchStore {
            // The condition is checked after each 10-second wait, so the loop ends within about
            // one delay after the state changes.
            while (state.processingStatus == PaymentUiStatus.IN_PROGRESS) {
                awaitPaymentStatus()
            }
        }
    }

    private fun emitRedirect() {
        launchStore {
            dispatchAction(PaymentEvent.OpenQpayWallet(redirectUrl))
        }
    }

    // Requests the status in the background, then waits before the next poll.
    private suspend fun awaitPaymentStatus() {
        // This coroutine is not awaited, so the delay below starts at once and each round lasts
        // REPEAT_DELAY however long the request takes.
        launchStore {
            val paymentStatus = qpayRepository.getPaymentStatus(invoiceId)
            // An unsuccessful API result leaves the state as it is, and the next round asks again.
            if (paymentStatus is ApiResult.ApiResultSuccess) {
                launchStore {
                    val uiStatus = paymentStatus.data.status.toUiStatus()
                    updateState { state.copy(processingStatus = uiStatus) }
                }
            }
        }

        delay(REPEAT_DELAY)
    }

    private fun dispatchBackEvent() {
        launchStore {
            dispatchAction(PaymentEvent.BackEvent)
        }
    }

    private fun dispatchCloseEvent() {
        launchStore {
            dispatchAction(PaymentEvent.CloseEvent)
        }
    }

    private fun dispatchRetryEvent() {
        launchStore {
            dispatchAction(PaymentEvent.RetryEvent)
        }
    }

    /**
     * This when has no else branch, so it covers every ViewAction, and each click maps to one
     * event.
     */
    override fun handleEvent(event: ViewAction) = when (event) {
        ViewAction.CloseClick -> dispatchCloseEvent()
        ViewAction.BackClick -> dispatchBackEvent()
        ViewAction.RetryClick -> dispatchRetryEvent()
    }

    companion object {

        private const val REPEAT_DELAY = 10_000L
    }
}
