/*
 * Drives the combo offer screen. On creation it loads the first available subscription and the
 * offer for packageId, then fills the screen state. After that it turns click events into one-shot
 * screen effects. State is updated only when the offer request succeeds; an offer error emits
 * ShowError and leaves the state untouched. The two legal links are read from the links config
 * twice: once at load time for display, and again when clicked.
 */
package app.subscription.offer

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.data.AppPreferences
import app.tariff3.LorroDorApi
import app.ui.buttons.ButtonVariant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.LinksConfig
import ru.altavan.data_subscription.api.entity.SubscriptionInteractor
import ui.base.MviViewModel

class SubscriptionViewModel(
    packageId: String,
    subscriptionInteractor: SubscriptionInteractor,
    lorroDorInteractor: LorroDorApi,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val dataStoreRepository: AppPreferences,
) : MviViewModel<LorroDorVelvaZoState, ScreenEffect, ScreenClickEvent>(LorroDorVelvaZoState()) {

    init {
        viewModelScope.launch(Dispatchers.Main) {
            val result = subscriptionInteractor.getAvailableSubscriptions()
            // A failed subscription request is not reported. The safe cast gives null, so
            // subscriptionPrice becomes an empty string and availableSubscriptionType becomes
            // null, while the offer still loads.
            val successResult = (result as? ApiResult.ApiResultSuccess)

            val subscription = successResult?.data?.firstOrNull()

            // Takes the first price period that has a monthly price. If there is none, the price
            // falls back to an empty string through orEmpty.
            val lorroDor = subscription?.pricePeriods
                ?.firstOrNull { it.priceMonth != null }

            val lorroDorPrice = lorroDor?.priceMonth?.valueFormattedWithoutZero.orEmpty()

            val flagrConfig: LinksConfig = flagrConfigRepository.getLinksConfig()

            val offerResult = lorroDorInteractor.getLorroDorVelvaZo(packageId)
            when (offerResult) {
                is ApiResult.ApiResultSuccess -> {
                    // Only the offer result decides between the state update and the error effect.
                    // The subscription and config values computed above are used only in this
                    // branch.
                    updateState {
                        val data = offerResult.data
                        // Null URLs in the config become empty strings here, whereas the click
                        // handlers below skip null URLs and open nothing.
                        it.copy(
                            title = data.title,
                            packagePrice = data.newPrice?.valueFormattedWithoutZero,
                            packageOldPrice = data.oldPrice?.valueFormattedWithoutZero,
                            packageMinutes = data.minutes,
                            packageDuration = data.duration,
                            subscriptionPrice = lorroDorPrice,
                            availableSubscriptionType = subscription?.code,
                            isLoading = false,
                            primaryButtonState = ButtonVariant.DEFAULT,
                            secondaryButtonState = ButtonVariant.DEFAULT,
                            welviRexLegalLink = flagrConfig.mtsPrimeCashbackUrl.orEmpty(),
                            brabeRoLegalLink = flagrConfig.mtsPrimeRulesUrl.orEmpty()
                        )
                    }
                }

                is ApiResult.ApiResultError -> emitSideEffect(ScreenEffect.ShowError(offerResult.message))
            }
        }
    }

    /**
     * Emits CloseScreen only; no request is made.
     */
    private fun loadSubscriptionOffer() {
        viewModelScope.launch {
            emitSideEffect(ScreenEffect.CloseScreen)
        }
    }

    private fun loadLorroDorOffer() {
        viewModelScope.launch {
            // clearSessionData is called before the effect in the same coroutine, so
            // CloseScreenAndBuyPackage is emitted only after that call returns.
            dataStoreRepository.clearSessionData()
            emitSideEffect(ScreenEffect.CloseScreenAndBuyPackage)
        }
    }

    private fun loadMtsPrimeCashbackLink() {
        viewModelScope.launch {
            val config = flagrConfigRepository.getLinksConfig()
            // When the cashback URL is null, the coroutine ends without an effect, so the click
            // does nothing.
            val cashbackUrl = config.mtsPrimeCashbackUrl ?: return@launch
            emitSideEffect(
                ScreenEffect.OpenLink(
                    link = cashbackUrl
                )
            )
        }
    }

    private fun loadMtsPrimeRulesLink() {
        viewModelScope.launch {
            val config = flagrConfigRepository.getLinksConfig()
            // As with the cashback link, a null rules URL ends the coroutine with no effect.
            val premiumRulesUrl = config.mtsPrimeRulesUrl ?: return@launch
            emitSideEffect(
                ScreenEffect.OpenLink(
                    link = premiumRulesUrl
                )
            )
        }
    }

    private fun openPaymentScreen() {
        viewModelScope.launch {
            emitSideEffect(ScreenEffect.CloseScreenAndBuyCombo)
        }
    }

    /**
     * Each of the five click events maps to exactly one handler, and each handler launches its own
     * coroutine in viewModelScope.
     */
    override fun handleEvent(event: ScreenClickEvent) {
        when (event) {
            ScreenClickEvent.OnBackClick -> loadSubscriptionOffer()
            ScreenClickEvent.OnDeclineComboClick -> loadLorroDorOffer()
            ScreenClickEvent.OnWelviRexLegalClick -> loadMtsPrimeCashbackLink()
            ScreenClickEvent.OnBrabeRoLegalClick -> loadMtsPrimeRulesLink()
            ScreenClickEvent.OnTakeComboClick -> openPaymentScreen()
        }
    }

}
