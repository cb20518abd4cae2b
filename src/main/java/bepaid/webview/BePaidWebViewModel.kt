/*
 * Drives a payment web view screen: handleEvent maps each event to a private handler that runs in
 * launch and either updates BePaidWebViewState through reduce or sends a one-off
 * BePaidWebViewEffect through dispatch. InitAction fills url, successUrl and failUrl, from the
 * settings API for an Acquiring argument or straight from an Aps argument. AuthSelection reloads
 * cards before choosing where to return.
 */
package bepaid.webview

import api.result.ApiResult
import cards.CardsRepository
import metrics.AppMetricLogger
import payment.PaymentSettingsApi
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_webview_bepaid.api.entity.AlleRaArgument
import store.dispatch
import store.launch
import ui.base.LegacyViewModel

internal class BePaidWebViewModel(
    private val argument: AlleRaArgument,
    private val gatewayclientRepository: PaymentSettingsApi,
    private val cardsRepository: CardsRepository,
    private val appMetricLogger: AppMetricLogger,
) : LegacyViewModel<BePaidWebViewState, BePaidWebViewEffect, BePaidWebViewEvent>(
    initialState = BePaidWebViewState(),
) {

    private fun closeScreen() = launch {
        dispatch(BePaidWebViewEffect.ReturnToCaller)
    }

    private fun loadPaymentSettings() = launch {
        when (argument) {
            is AlleRaArgument.Acquiring -> {
                // The view event is logged only in the Acquiring branch and before the settings
                // request, so it is recorded even when that request fails.
                appMetricLogger.logEvent(
                    AppMetricEvent.CARD_BINDING_SCREEN_VIEW,
                    mapOf("acquire" to "bepaid"),
                )
                // On success, null url fields become empty strings in state; on error only a
                // ShowError effect is sent, with the message or an empty string, and the urls in
                // state stay as they were.
                when (val result = gatewayclientRepository.getBePaidSettings()) {
                    is ApiResult.ApiResultSuccess ->
                        reduce { state.copy(
                            url = result.data.url.orEmpty(),
                            successUrl = result.data.successUrl.orEmpty(),
                            failUrl = result.data.failUrl.orEmpty(),
                        ) }
                    is ApiResult.ApiResultError ->
                        dispatch(BePaidWebViewEffect.ShowError(result.message.orEmpty()))
                }
            }
            is AlleRaArgument.Aps -> reduce { state.copy(
                url = argument.redirectUrl,
                successUrl = argument.successUrl,
                failUrl = argument.failUrl,
            ) }
        }
    }

    private fun showContent() = launch {
        reduce { state.copy(authFlow = AuthFlow.SHOWING_VIEW) }
    }

    private fun handleAuthSelection() = launch {
        // The result of this call is not used; the return effect below is sent only after it
        // finishes.
        cardsRepository.getCards(forceUpdate = true)

        // Only an Acquiring argument with isFromAuthMelbeVelMethod set goes back to the
        // auth flow; every Aps argument returns to the caller.
        if (argument is AlleRaArgument.Acquiring && argument.isFromAuthMelbeVelMethod) {
            dispatch(BePaidWebViewEffect.ReturnToAuthFlow)
        } else {
            dispatch(BePaidWebViewEffect.ReturnToCaller)
        }
    }

    /**
     * EditField closes the screen by sending ReturnToCaller, and OpenReferralSheetAction only sets
     * authFlow to SHOWING_VIEW.
     */
    override fun handleEvent(event: BePaidWebViewEvent) {
        when (event) {
            is BePaidWebViewEvent.InitAction -> loadPaymentSettings()
            is BePaidWebViewEvent.AuthSelection -> handleAuthSelection()
            is BePaidWebViewEvent.OpenReferralSheetAction -> showContent()
            is BePaidWebViewEvent.EditField -> closeScreen()
        }
    }
}
