/*
 * Reacts to a payment-method binding result: success refreshes cards and opens the processing
 * screen, error opens it in the error state, and cancel shows nothing. Every outcome is then
 * logged as RESULT_ADD_PAYMENT_METHOD with a type label.
 */
package app.mainscreen

import app.screen2.ObvoVikResult
import app.screen2.PayResultType
import kotlinx.coroutines.CoroutineScope
import ru.altavan.base_mts_pay.entity.ObvoVikBindingState
import ru.altavan.core_app_metric.api.entity.AppMetricEvent

// Handles the payment binding result and reports its outcome to metrics.
internal class PaymentBindingHandler(
    private val result: ObvoVikResult,
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The when is an expression that yields the metric label, so it must cover every
        // PayResultType; a new enum value will not compile until it gets a branch.
        val type = when (result.resultType) {
            PayResultType.PAY_SUCCESS -> {
                viewModel.cardsInteractor.refreshCards()
                viewModel.emitAction(
                    MainScreenEffect.OnOpenObvoVikProcessingScreen(
                        ObvoVikBindingState.Process
                    )
                )
                "success"
            }
            PayResultType.PAY_USER_CANCEL -> {
                "cancel"
            }
            PayResultType.PAY_ERROR -> {
                viewModel.emitAction(
                    MainScreenEffect.OnOpenObvoVikProcessingScreen(
                        ObvoVikBindingState.Error(message = result.error?.errorMessage ?: "")
                    )
                )
                "error"
            }
        }
        viewModel.appMetricLogger.logEvent(
            AppMetricEvent.RESULT_ADD_PAYMENT_METHOD,
            mapOf("type" to type)
        )
    }
}
