/*
 * Collects countdown values for one payment and writes each tick's timer text and progress back
 * into that payment's slot through the view model.
 */
package app.wallet.screen

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.PixPayment
import timer.PaymentTimer

internal class PaymentTimerCollector(
    private val paymentTimer: PaymentTimer,
    private val viewModel: WalletViewModel,
    private val payment: PixPayment,
    private val index: Int
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        // Time is up: stop the timer and reload the payment options
        if (value <= 0L) {
            paymentTimer.stop()
            viewModel.loadPaymentOptions()
        }
        // This still runs after expiry, so the final tick also updates the slot with its text and
        // progress.
        val updated = payment.copy(
            pixTimerText = paymentTimer.formatTime(value),
            pixCountdownProgress = value.toFloat() / payment.paymentLiveTimeInSeconds
        )
        viewModel.selectPaymentMethod(index, updated)
    }
}
