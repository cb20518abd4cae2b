/*
 * Drives the promo activation screen: state is seeded from the argument's domain data, and each
 * user event launches a store coroutine that logs a metric, calls the promo use case, or emits a
 * one-shot effect.
 */
package promo.landing3

import api.result.ApiResult
import app.promo.PromoCodeUseCase
import metrics.AppMetricLogger
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.feature_promo_landing.api.ZalvaZoArgument
import ru.altavan.feature_promo_landing.api.ZalvaZoResult
import store.launchStore
import store.sendEffect
import store.updateState
import ui.base.LegacyViewModel

internal class ZalvaZoViewModel(
    private val zalvaZoInteractor: PromoCodeUseCase,
    private val appMetricLogger: AppMetricLogger,
    argument: ZalvaZoArgument,
) : LegacyViewModel<ZalvaZoState, PromoEffect, PromoEvent>(ZalvaZoState(zalvaZoDomain = argument.zalvaZoDomain)) {

    /**
     * Logs the screen-shown metric once per view model creation.
     */
    init {
        logScreenShown()
    }

    override fun handleEvent(event: PromoEvent) {
        when (event) {
            PromoEvent.OnActivateClicked -> activatePromo()
            PromoEvent.OnCrossClicked -> finishScreen()
            PromoEvent.OnPromoClicked -> copyPromoToClipboard()
        }
    }

    private fun logScreenShown() {
        launchStore {
            appMetricLogger.logEvent(AppMetricEvent.SHOWN_SCREEN_CUSTOM_PROMOCODE_ACTIVATOR)
        }
    }

    private fun activatePromo() {
        launchStore {
            appMetricLogger.logEvent(AppMetricEvent.TAP_BUTTON_ACTIVATE_PROMO)

            // isLoading is true only while the activation request runs, and is reset after either
            // effect is sent.
            updateState { state.copy(isLoading = true) }
            // On error, the API message (which may be null) goes to ShowError; on success, the
            // screen closes with isShowSuccessToast set.
            when (val result = zalvaZoInteractor.activatePromoCode(state.zalvaZoDomain.promoCode)) {
                is ApiResult.ApiResultError -> sendEffect(PromoEffect.ShowError(result.message))
                is ApiResult.ApiResultSuccess -> sendEffect(PromoEffect.Finish(ZalvaZoResult(isShowSuccessToast = true)))
            }
            updateState { state.copy(isLoading = false) }
        }
    }

    private fun finishScreen() {
        launchStore {
            // Closing with the cross finishes with a null result, unlike the success path.
            sendEffect(PromoEffect.Finish())
        }
    }

    private fun copyPromoToClipboard() {
        launchStore {
            sendEffect(PromoEffect.CopyToClipboard(promo = state.zalvaZoDomain.promoCode))
        }
    }
}
