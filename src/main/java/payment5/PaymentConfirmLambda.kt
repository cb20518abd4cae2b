/*
 * Turns each payment-confirm websocket message into a state update. invoke runs an intent on the
 * view model, and its reducer copies the current state with only the bonuses field replaced by the
 * formatted balance.
 */
package payment5

import org.orbitmvi.orbit.syntax.IntentContext
import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm

class PaymentConfirmLambda(
    private val viewModel: PixPaymentViewModel,
) : suspend (WebsocketApsPaymentConfirm) -> Unit {
    override suspend fun invoke(message: WebsocketApsPaymentConfirm) {
        viewModel.intent {
            reduce {
                applyBalance(message, this)
            }
        }
    }

    private fun applyBalance(
        confirm: WebsocketApsPaymentConfirm,
        result: IntentContext<PixProcessingState>,
    ): PixProcessingState {
        // A null balance becomes an empty string, so bonuses is always overwritten.
        val bal = confirm.balance?.getTruncatedFormatted().orEmpty()
        return result.state.copy(bonuses = bal)
    }
}
