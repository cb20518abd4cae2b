/*
 * Runs two concurrent jobs for one payment row: one awaits the payment's expiry through
 * AwaitPaymentExpiryAction, the other feeds the timer's remaining-time flow into
 * PaymentTimerCollector. coroutineScope keeps invoke suspended until both jobs end, and a failure
 * in either cancels the other.
 */
package app.wallet.screen

import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import timer.PaymentTimer
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.PixPayment
import store.StoreScope

internal class PaymentEffectHandler(
    private val rowItem: PaymentTimer,
    private val payment: PixPayment,
    private val walletViewModel: WalletViewModel,
    private val index: Int,
) : suspend (StoreScope<WalletScreenState, WalletScreenEffect>) -> Unit {
    override suspend fun invoke(store: StoreScope<WalletScreenState, WalletScreenEffect>) {
        coroutineScope {
            launch(block = AwaitPaymentExpiryAction(rowItem, payment))
            launch {
                // A null flow ends this job at once, leaving only the expiry job running.
                rowItem.remainingTimeFlow()
                    ?.collect(
                        PaymentTimerCollector(
                            rowItem,
                            walletViewModel,
                            payment,
                            index,
                        ),
                    )
            }
        }
    }
}
