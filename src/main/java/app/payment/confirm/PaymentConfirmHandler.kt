/*
 * Turns a payment confirmation event into a success state. The handler is itself a suspend
 * function type, so it can be passed wherever such a callback is expected, and each call queues an
 * Orbit intent on the view model.
 */
package app.payment.confirm

import org.orbitmvi.orbit.syntax.IntentContext
import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm

internal class PaymentConfirmHandler(
    private val viewModel: WalletProcessingViewModel
) : suspend (WebsocketApsPaymentConfirm) -> Unit {

    override suspend operator fun invoke(confirm: WebsocketApsPaymentConfirm) {
        viewModel.intent {
            reduce {
                toSuccessState(confirm)
            }
        }
    }

    private fun IntentContext<ReplenishProcessingState>.toSuccessState(confirm: WebsocketApsPaymentConfirm): ReplenishProcessingState {
        // The copy starts from the state read inside reduce, so other fields carry over; a null
        // totalBonuses overwrites bonuses with an empty string.
        return state.copy(
            processingStatus = ProcessingStatus.SUCCESS,
            bonuses = confirm.totalBonuses?.tryMoneyFormat() ?: ""
        )
    }

}
