package app.payment.confirm

import Dg.a_2
import Dg.e
import Dg.g
import ru.altavan.base_websocket.api.entity.WebsocketApsPaymentConfirm

/**
 * Applies an incoming payment confirmation over the websocket to the wallet processing view
 * model's replenish state.
 */
internal class PaymentConfirmHandler(
    private val viewModel: WalletProcessingViewModel
) {

    suspend operator fun invoke(confirm: WebsocketApsPaymentConfirm) {
        viewModel.e {
            g {
                toSuccessState(confirm)
            }
        }
    }

    private fun a_2<ReplenishProcessingState>.toSuccessState(confirm: WebsocketApsPaymentConfirm): ReplenishProcessingState {
        // Keeps every other state field, marking processing successful and formatting total
        // bonuses; a null total leaves an empty string.
        return a().copy(
            processingStatus = ProcessingStatus.SUCCESS,
            bonuses = confirm.totalBonuses?.tryMoneyFormat() ?: ""
        )
    }

}
