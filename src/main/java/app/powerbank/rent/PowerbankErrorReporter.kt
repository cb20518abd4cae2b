/*
 * Reports a failed API result. It logs an analytics event typed by the server's exception code,
 * then opens the error dialog with the result's message and resets the button to its default
 * variant.
 */
package app.powerbank.rent

import app.ui.buttons.ButtonVariant
import api.result.ApiResult
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import store.StoreScope

internal class PowerbankErrorReporter(
    private val apiError: ApiResult.ApiResultError?,
    private val feature: SollaTraFeature,
) : suspend (StoreScope<SollaTraState, NavAction>) -> Unit {

    override suspend fun invoke(scope: StoreScope<SollaTraState, NavAction>) {
        // The error's own message wins over its throwable's message, and a null error gives a null
        // message.
        val message = apiError?.message ?: apiError?.throwable?.message
        // Server error code mapped to the analytics error type
        val pbError = when (apiError?.customServerExceptionCode) {
            "AlreadyOrdered" -> "multi"
            "ErrorInvalidCard" -> "no_balance"
            "DebtFound" -> "no_balance"
            "ActionNotAvailable" -> "no_powerbank"
            "DepositNotEnough" -> "no_balance"
            else -> null
        }
        // The event is logged even when no code matched.
        feature.appMetricLogger.log(AppMetricEvent.POWERBANK_ERRORS,
            mapOf("type" to (pbError ?: "")))
        scope.reduce {
            state.copy(errorText = message,
                buttonState = ButtonVariant.DEFAULT,
                isErrorDialogShown = true)
        }
    }
}
