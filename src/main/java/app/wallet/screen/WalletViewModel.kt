/*
 * Drives the wallet screen. User actions arrive through onIntent, and each handler runs inside
 * intent blocks that call the payment, PIX, places and websocket sources. Results are written into
 * WalletScreenState through reduce, or sent as one-off WalletScreenEffect values. Operations are
 * paged with nextPage and totalPages held in state, so resetOperations must run before
 * loadOperations to start a fresh list. PIX payments are fetched only when the replenishment
 * methods in state include a PIX variant, which loadPaymentOptions fills in, and their timers are
 * disposed before each reload and on back navigation.
 */
package app.wallet.screen

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.websocket.mapping.WebsocketEvents
import app.payment.bonus.PaymentInteractor
import app.wallet.screen.WalletScreenState.OperationsState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import payment.enums.PaymentMethod
import timer.PaymentTimer
import pix.PixPaymentService
import places.data.PlacesRepository
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.OperationView
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.PixPayment
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.mapToPayment
import ru.altavan.feature_wallet.impl.presentation.wallet_screen.entity.toView
import ui.base.LegacyViewModel

/**
 * The initial state offers exactly two filter chips, "Debit" and "Credit"; the chosen chip name is
 * later sent to the operations request as its filter.
 */
internal class WalletViewModel(private val paymentInteractor: PaymentInteractor,
                      private val pixRepository: PixPaymentService,
                      private val websocketInteractor: WebsocketEvents,
                      private val placesRepository: PlacesRepository,
                      private val dispatcher: CoroutineDispatcher
    ) : LegacyViewModel<WalletScreenState, WalletScreenEffect, WalletScreenAction>(
    WalletScreenState(
        filterChips = listOf(
            "Debit",
            "Credit"
        )
    )
) {

    /**
     * Holds the single websocket collector, replaced on each fetch so only one collection runs at
     * a time.
     */
    private var collectJob: Job? = null

    /**
     * Timers for the current PIX payments; this view model owns them and releases them through
     * disposePaymentItems.
     */
    private val paymentItems = mutableListOf<PaymentTimer>()

    private fun loadPixPayments() {
        intent {
            when (val result = pixRepository.getPixPayments()) {
                is ApiResult.ApiResultSuccess -> {
                    val pixPayments = result.data.map { it.mapToPayment() }
                    // Old timers are disposed before new ones are created, so a reload never
                    // leaves timers from the previous list running.
                    disposePaymentItems()
                    // Always fills slots 0 to 2; with two payments, slot 2 receives null through
                    // getOrNull.
                    for (index in 0..2) { selectPaymentMethod(index, pixPayments.getOrNull(index)) }
                    if (pixPayments.isNotEmpty()) {
                        // Every payment gets a timer, including any past index 2 that has no slot.
                        for ((index, pix) in pixPayments.withIndex()) {
                            val item = PaymentTimer()
                            paymentItems.add(item)
                            item.applyPixPayment(pix, index)
                        }
                    }
                }
                is ApiResult.ApiResultError -> Unit
            }
        }
    }

    fun onIntent(event: WalletScreenAction) {
        when (event) {
            // Runs limits, bonuses, a fresh operations list, PIX payments and then the websocket
            // collector. refreshPixPayments reads apses as already stored, so it finds PIX methods
            // only if OnFetchPlaces has filled them earlier.
            WalletScreenAction.OnFetch -> {
                loadLimits()
                loadBonuses()
                resetOperations()
                refreshPixPayments()
                collectPaymentFlow()
            }
            WalletScreenAction.OnBackClick -> refreshBalance()
            WalletScreenAction.OnReplenishButtonClick -> closeBottomSheet()
            is WalletScreenAction.OnChipSelected -> selectChip(event.chipName)
            is WalletScreenAction.OnOperationItemClick -> showOperationDetails(event.operationView)
            WalletScreenAction.OnOperationsPaginationEndReached -> reloadOperations()
            is WalletScreenAction.OnCopyClick -> openLink(event.link)
            WalletScreenAction.OnPullToRefresh -> showHistory()
            WalletScreenAction.OnFetchPlaces -> loadPaymentOptions()
        }
    }

    private fun showHistory() {
        intent(transformer = ToggleFlagAction())
    }

    internal fun loadOperations() {
        intent {
            val currentState = this.state
            // Stops once every page is loaded. After resetOperations, nextPage 1 and totalPages 1
            // allow exactly one request until the response sets the real total.
            if (currentState.nextPage > currentState.totalPages) return@intent
            // Статус пагинации
            val pageToLoad = currentState.nextPage
            val currentOperations = (currentState.operations as? OperationsState.HasData)?.operations ?: emptyList()
            // nextPage is advanced before the request. With no loaded items the operations state
            // is left as it is, for example Loading.
            if (currentOperations.isEmpty()) reduce {
                state.copy(nextPage = pageToLoad + 1)
            } else reduce {
                state.copy(operations = OperationsState.HasData(currentOperations), nextPage = pageToLoad + 1)
            }
            // Получение страницы операций
            when (val result = paymentInteractor.getPaymentOperations(
                pageToLoad,
                state.selectedFilterChip ?: ""
            )) {
                is ApiResult.ApiResultError -> {
                    postSideEffect(WalletScreenEffect.ShowErrorMessage(result.message ?: ""))
                    // Rolls nextPage back so the next pagination call retries the same page.
                    reduce { state.copy(nextPage = pageToLoad) }
                }
                is ApiResult.ApiResultSuccess -> {
                    val pageResponse = result.data
                    val newOperations = pageResponse.entries?.mapNotNull { entity -> entity?.toView() } ?: emptyList()
                    // An empty first page keeps Loading rather than showing an empty HasData.
                    val operations = if (newOperations.isEmpty() && pageToLoad <= 1) OperationsState.Loading
                    else OperationsState.HasData((currentOperations + newOperations).toSet().toList())
                    // A missing totalPages becomes 0, so any later loadOperations returns at the
                    // guard until resetOperations runs again.
                    reduce { state.copy(operations = operations, totalPages = pageResponse.totalPages ?: 0) }
                }
            }
        }
    }

    private fun loadLimits() {
        intent { paymentInteractor.syncPushWooshEvents() }
    }

    private fun refreshBalance() {
        intent {
            postSideEffect(WalletScreenEffect.NavigateBack)
            disposePaymentItems()
        }
    }

    private fun selectChip(chipName: String) {
        intent(transformer = SetTitleAction(chipName, this))
    }

    private fun openLink(link: String) {
        intent(transformer = ShowMessageAction(link))
    }

    internal fun loadBonuses() {
        intent {
            // The flag is cleared in both branches below, so the loader is not left on after
            // either result.
            reduce { state.copy(isLoadingBonuses = true) }
            when (val result = paymentInteractor.getBonusesProfile()) {
                is ApiResult.ApiResultSuccess -> {
                    val bonuses = result.data
                    val totalBonuses = paymentInteractor.formatBonuses(bonuses)
                    val burningBonuses = paymentInteractor.mapBurningBonuses(bonuses)
                    // A null burning amount is shown as "0".
                    val totalBurningValue = bonuses.burningBonusesAmount?.getTruncatedFormatted() ?: "0"
                    val totalBurningDate = paymentInteractor.getCommonBurningDate(burningBonuses)
                    reduce { state.copy(
                        bonusesBalance = totalBonuses,
                        burningBonuses = burningBonuses,
                        totalBurningValue = totalBurningValue,
                        totalBurningDate = totalBurningDate,
                        isLoadingBonuses = false
                    ) }
                }
                is ApiResult.ApiResultError -> {
                    postSideEffect(WalletScreenEffect.ShowErrorMessage(result.message ?: ""))
                    reduce { state.copy(isLoadingBonuses = false) }
                }
            }
        }
    }

    internal fun resetOperations() {
        intent {
            // Resets paging to page 1 and then starts loadOperations, which reads this reset
            // state.
            reduce { state.copy(operations = OperationsState.Loading, nextPage = 1, totalPages = 1) }
            loadOperations()
        }
    }

    internal fun loadPaymentOptions() {
        intent {
            // Any non-success result, or success with null data, leaves apses as an empty list.
            val paymentOptions = (placesRepository.getPaymentOptions(forceUpdate = true) as? ApiResult.ApiResultSuccess)?.data
            reduce { state.copy(apses = paymentOptions?.replenishmentAps?.filterNotNull() ?: emptyList()) }
        }
    }

    private fun refreshPixPayments() {
        intent {
            // Either PIX variant in apses enables loading.
            if (state.apses.contains(PaymentMethod.BEPAID_PIX) || state.apses.contains(PaymentMethod.PIX)) {
                loadPixPayments()
            }
        }
    }

    private fun showOperationDetails(operationView: OperationView) {
        intent(transformer = ShowDetailInfoAction(operationView))
    }

    private fun reloadOperations() = loadOperations()

    private fun closeBottomSheet() {
        intent(transformer = ResetStateAction())
    }

    internal fun selectPaymentMethod(index: Int, payment: PixPayment?) {
        intent(transformer = SetPaymentAction(index, payment))
    }

    // Restarts collection of payment confirmations from the websocket
    private fun collectPaymentFlow() {
        // Cancelling first keeps repeated OnFetch actions from stacking collectors. The new job
        // runs in viewModelScope on the injected dispatcher, and collectLatest cancels handling of
        // a confirmation when a newer one arrives.
        collectJob?.cancel()
        collectJob = viewModelScope.launch(dispatcher) {
            websocketInteractor.apsPaymentConfirm.collectLatest(PaymentConfirmHandler(this@WalletViewModel))
        }
    }

    private fun PaymentTimer.applyPixPayment(payment: PixPayment, index: Int) {
        // The receiving timer, the payment, this view model and the slot index all go to
        // PaymentEffectHandler.
        intent(transformer = PaymentEffectHandler(this, payment, this@WalletViewModel, index))
    }

    private fun disposePaymentItems() {
        for (item in paymentItems) {
            item.dispose()
        }
        // Clearing after disposing keeps the list limited to live timers only.
        paymentItems.clear()
    }

}
