/*
 * Runs the wallet processing screen: the Init intent starts work, and each click intent emits one
 * navigation effect that closes the screen. The constructor argument picks the path. It is either
 * a direct bonus purchase whose result goes into state, or an external confirmation page opened
 * through an effect and then a websocket subscription. The deep link case only subscribes.
 */
package app.payment.confirm

import androidx.lifecycle.viewModelScope
import ui.base.LegacyViewModel
import data.bonuses.api.BonusesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import data.payment.PaymentApi
import api.result.ApiResult
import ru.altavan.data_bonuses.api.entity.BonusPurchaseRequestBody
import ru.altavan.feature_wallet.api.entity.WalletProcessingArgument
import store.runInStore
import store.sendEffect
import store.updateState
import app.websocket.mapping.WebsocketEvents

class WalletProcessingViewModel(
    private val argument: WalletProcessingArgument,
    private val bonusesRepository: BonusesApi,
    private val websocketInteractor: WebsocketEvents,
    private val paymentRepository: PaymentApi,
) : LegacyViewModel<ReplenishProcessingState, ProcessingNavigation, ProcessingIntent>(
    initialState = ReplenishProcessingState()
) {

    /**
     * Holds the running websocket collection so the next subscription can cancel it; it stays null
     * until a subscription starts.
     */
    private var processingJob: Job? = null

    override fun handleEvent(event: ProcessingIntent) {
        when (event) {
            is ProcessingIntent.Init -> processWalletArgument()

            ProcessingIntent.OnCloseClick -> runInStore {
                sendEffect(ProcessingNavigation.FinishToReplenishScreen)
            }

            ProcessingIntent.OnFailClick -> runInStore {
                sendEffect(ProcessingNavigation.Finish)
            }

            ProcessingIntent.OnSuccessClick -> runInStore {
                sendEffect(ProcessingNavigation.FinishToWalletScreen)
            }
        }
    }

    /**
     * Aps and BepaidAps first send an effect that opens the confirmation page, then listen for the
     * result. DeepLink skips that step because the confirmation is already under way.
     */
    private fun processWalletArgument() = when (argument) {
        is WalletProcessingArgument.Default -> purchaseBonuses(bonuses = argument.bonusAmount)
        is WalletProcessingArgument.Aps -> confirmApsUrl(apsConfirmUrl = argument.apsConfirmUrl)
        is WalletProcessingArgument.BepaidAps -> confirmBepaidAps(bepaidAps = argument)
        WalletProcessingArgument.DeepLink -> observeProcessing()
    }

    private fun purchaseBonuses(bonuses: Int) {
        runInStore {
            // The status is set before the request is sent, so the UI shows progress while it
            // waits.
            updateState { state.copy(processingStatus = ProcessingStatus.IN_PROGRESS) }
            val response = bonusesRepository.purchaseBonuses(
                body = BonusPurchaseRequestBody(bonuses, null)
            )
            when (response) {
                is ApiResult.ApiResultError -> runInStore {
                    updateState {
                        state.copy(
                            processingStatus = ProcessingStatus.FAIL,
                            errorMessage = response.message
                        )
                    }
                }

                is ApiResult.ApiResultSuccess -> runInStore {
                    updateState {
                        state.copy(
                            processingStatus = ProcessingStatus.SUCCESS,
                            bonuses = response.data.totalBonuses?.getFormatted()
                                .orEmpty()
                        )
                    }
                }
            }
            // This runs after either branch, so the profile is reloaded even when the purchase
            // failed.
            paymentRepository.getBonusesProfile(forceUpdate = true)
        }
    }

    private fun confirmApsUrl(apsConfirmUrl: String) {
        runInStore {
            sendEffect(ProcessingNavigation.OpenAps(redirectUrl = apsConfirmUrl))
        }
        // Listening starts right after the effect is sent; it does not wait for the page to open.
        observeProcessing()
    }

    private fun confirmBepaidAps(bepaidAps: WalletProcessingArgument.BepaidAps) {
        runInStore {
            sendEffect(ProcessingNavigation.OpenBepaidApsWebView(bepaidAps = bepaidAps))
        }
        observeProcessing()
    }

    // Restarts the subscription to payment confirmations, dropping any previous one.
    private fun observeProcessing() {
        // Cancelling first means a repeated Init still leaves only one collector.
        processingJob?.cancel()
        processingJob = viewModelScope.launch {
            // With collectLatest, a new confirmation event cancels the handler's unfinished work
            // on the previous one.
            websocketInteractor.apsPaymentConfirm
                .collectLatest(PaymentConfirmHandler(viewModel = this@WalletProcessingViewModel))
        }
    }

}
