/*
 * Drives the payment countdown. invoke launches two coroutines in the given scope: one starts the
 * view model's subscription timer with timeoutMs, and the other collects its remaining-time ticks.
 * On each tick, the second coroutine fetches the payment again by internal id, stores it, and
 * reacts to its status. It then writes the countdown progress and formatted time into state. When
 * a tick reaches zero, the timer is stopped and Finish is posted, but that same tick still does
 * the fetch and countdown update.
 */
package payment5

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.syntax.Syntax
import api.result.ApiResult
import ru.altavan.data_pix_payment.api.entity.PixPaymentResponse

class PaymentPollLambda(
    private val viewModel: PixPaymentViewModel,
    private val timeoutMs: Long,
    private val store: Syntax<PixProcessingState, PixProcessingEffect>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {

        // 1) Ждём по таймауту
        coroutineScope.launch { viewModel.subscriptions.start(timeoutMs) }

        // 2) Кадры таймера
        coroutineScope.launch {
            // If remainingTimeFlow returns null, nothing is collected and the countdown state
            // never changes.
            viewModel.subscriptions.remainingTimeFlow()?.collect { timerMs ->
                if (timerMs <= 0L) {
                    // упёрлись в 0 — остановить poller
                    viewModel.subscriptions.stop()
                    store.postSideEffect(PixProcessingEffect.Finish)
                }

                // обновляем статус платежа
                val paymentInternalId = store.state.pixPayment?.paymentInternalId.orEmpty()
                (viewModel.pixRepository.getPixPaymentByInternalId(paymentInternalId) as? ApiResult.ApiResultSuccess)?.data?.let { payment ->
                    store.reduce { state.copy(pixPayment = payment) }

                    // PAYMENT_NOT_FOUND and FAILED cancel the payment, FULFILLED only stops the
                    // timer, and any other status keeps polling.
                    when (payment.paymentStatus) {
                        PixPaymentResponse.PixPaymentStatus.PAYMENT_NOT_FOUND,
                        PixPaymentResponse.PixPaymentStatus.FAILED -> viewModel.cancelPayment()

                        PixPaymentResponse.PixPaymentStatus.FULFILLED -> viewModel.subscriptions.stop()

                        else -> Unit
                    }
                }

                // считаем прогресс и форматируем время
                val pre = 1000
                // Falls back to 1000 when there is no payment or no live time.
                val liveSec = (store.state.pixPayment?.paymentLiveTimeInSeconds ?: pre).toFloat()
                val progress = (timerMs / liveSec)
                store.reduce { state.copy(countdownProgress = progress, countdownText = viewModel.subscriptions.formatTime(timerMs)) }
            }
        }
    }
}
