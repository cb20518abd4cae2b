/*
 * Drives a web-based card acquiring screen. onEvent routes each view event to a handler. Fetching
 * fills WebViewAcquiringState with the page address, a token and the acquiring public id. Close
 * and back both refresh cards before emitting a navigation effect. Each handler runs its work
 * inside launch.
 */
package ui.webview

import api.result.ApiResult
import app.auth2.AuthSession
import app.config.UserSessionStorage
import cards.CardsRepository
import metrics.AppMetricLogger
import payment.PaymentSettingsApi
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ui.base.LegacyViewModel
import store.emit
import store.launch
import store.updateState

class PaymentWebViewModel(
    private val isFromAuthMelbeVelMethod: Boolean,
    private val encryptedSettingsRepository: UserSessionStorage,
    private val cardsRepository: CardsRepository,
    private val endpointResolver: AuthSession,
    private val appMetricLogger: AppMetricLogger,
    private val gatewayclientRepository: PaymentSettingsApi
) : LegacyViewModel<WebViewAcquiringState, WebViewEffect, WebViewEvent>(WebViewAcquiringState()) {

    override fun onEvent(event: WebViewEvent) {
        when (event) {
            WebViewEvent.OnFetchData -> fetchAcquiringData()
            WebViewEvent.OnCloseWebView -> handleClose()
            WebViewEvent.OnBackClicked -> handleBack()
        }
    }

    private fun fetchAcquiringData() {
        launch {
            // The view metric is logged before the settings request, so it is recorded even when
            // the request returns an error result.
            appMetricLogger.log(AppMetricEvent.CARD_BINDING_SCREEN_VIEW, mapOf("acquire" to "webview"))

            val result = gatewayclientRepository.getAcquiring(
                countryCode = null,
                cityName = null
            )
            // A non-success result or a missing data, settings or publicId yields an empty string
            // rather than an error.
            val publicId = (result as? ApiResult.ApiResultSuccess)?.data?.settings?.publicId.orEmpty()
            val token = encryptedSettingsRepository.getUserId() ?: ""
            val url = "${endpointResolver.getAccessToken()}/admin/mobileacquiring/#/prirotec"
            // All three fields are set in one state copy, so observers see them together.
            updateState {
                state.copy(
                    url = url,
                    token = token,
                    acquiringPublicId = publicId
                )
            }
        }
    }

    private fun handleClose() {
        launch {
            // Cards are reloaded with true before leaving, and the effect is emitted only after
            // that call returns.
            cardsRepository.getCards(true)
            // The constructor flag picks the destination: ShowMapScreen when set, otherwise
            // CloseWebView.
            if (isFromAuthMelbeVelMethod) {
                emit(WebViewEffect.ShowMapScreen)
            } else {
                emit(WebViewEffect.CloseWebView)
            }
        }
    }

    private fun handleBack() {
        launch {
            // Back always closes, whatever the constructor flag is.
            cardsRepository.getCards(true)
            emit(WebViewEffect.CloseWebView)
        }
    }
}
