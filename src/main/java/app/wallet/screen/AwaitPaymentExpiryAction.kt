/*
 * Coroutine action that starts the payment timer counting down from the given payment's expiry
 * time.
 */
package app.wallet.screen

import kotlinx.coroutines.CoroutineScope
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.PixPayment
import timer.PaymentTimer

internal class AwaitPaymentExpiryAction(
    private val paymentTimer: PaymentTimer,
    private val payment: PixPayment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; the seconds value is widened to Long for the timer.
        paymentTimer.start(payment.paymentExpireTimeInSeconds.toLong())
    }
}
