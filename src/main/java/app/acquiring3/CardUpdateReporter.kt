/*
 * Store action that applies one card update, from the socket or from a timeout, to the screen
 * state. It compares the reported card type with the type of the chosen provider. A match sets
 * SUCCESS or FAIL and sends the matching metric. A mismatch sets TIMEOUT_FAIL only when the
 * timeout flag is set, and otherwise leaves the state unchanged. An info log is sent in every
 * case.
 */
package app.acquiring3

import app.acquiring2.PaymentProvider
import store.StoreScope
import store.updateState
import resources.ResourceIds
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.core_logger.api.withAction
import ru.altavan.core_logger.api.withType

internal class CardUpdateReporter(
    private val isSuccess: Boolean,
    private val cardType: String,
    private val viewModel: BankProcessingViewModel,
    private val isTimeoutReached: Boolean
) : suspend (StoreScope<SelvaRoProcessingState, NavigationEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SelvaRoProcessingState, NavigationEffect>) {
        // The when has no else branch, so a new PaymentProvider case will not compile until it is
        // given a name here.
        val apsName = when (scope.state.selvaRoType) {
            PaymentProvider.SBER_PAY -> "sberpay"
            PaymentProvider.TINKOFF_PAY -> "tinkoffpay"
        }
        // A result for a different card type never sets SUCCESS or FAIL. It falls through to the
        // timeout check.
        if (isSuccess && cardType == scope.state.selvaRoType.getType()) {
            scope.updateState { state.copy(screenState = BankProcessingStatus.SUCCESS) }
            // Only the success branch cancels the view model's jobs. A FAIL result leaves them
            // running.
            viewModel.cancelJobs()
            viewModel.appMetricLogger.log(
                AppMetricEvent.ADD_APS_SUCCESS,
                mapOf(
                    "aps_name" to apsName,
                    "type" to "fullscreen"
                )
            )
        } else if (!isSuccess && cardType == scope.state.selvaRoType.getType()) {
            scope.updateState { state.copy(screenState = BankProcessingStatus.FAIL) }
            viewModel.appMetricLogger.log(
                AppMetricEvent.ADD_APS_ERROR,
                mapOf(
                    "aps_name" to apsName,
                    "aps_text_error" to viewModel.application.getString(ResourceIds.apsErrorText),
                    "type" to "fullscreen"
                )
            )
        } else if (isTimeoutReached) {
            scope.updateState { state.copy(screenState = BankProcessingStatus.TIMEOUT_FAIL) }
        }
        // This runs after every branch, including when no state change was made.
        viewModel.logger.createInfoLog("card was update by socket or timeout was reached")
            .withType("bankProcessing")
            .withAction("card_update_action")
            .withField("is_success", isSuccess.toString())
            .withField("card_type", cardType)
            .withField("is_time_out_reached", isTimeoutReached.toString())
            .send()
    }
}
