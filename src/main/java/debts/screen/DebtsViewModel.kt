/*
 * Keeps the debt toast state and decides when the debts sheet is shown or dismissed. Start
 * relaunches a transport job on the injected dispatcher, stop hides the toast and cancels it, and
 * a toast click runs stateObserver. Active-ride debts and negative bonus balances both make the
 * toast visible and send ShowDebtsSheet, while their negative paths go through resetDebt.
 */
package debts.screen

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import ui.base.LegacyViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import data.payment.PaymentApi
import ru.altavan.base_transport.api.entity.TransportModel
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_entities.ValueMoney
import ru.altavan.feature_main_screen.debts.api.DebtType
import store.StoreScope
import store.launchInStore
import store.sendSideEffect
import app.ordering.TransportListUseCase
import app.websocket.mapping.WebsocketEvents
import java.math.BigDecimal

internal class DebtsViewModel(
    internal val websocketInteractor: WebsocketEvents,
    private val paymentRepository: PaymentApi,
    private val storageInteractor: TransportListUseCase,
    private val dispatcher: CoroutineDispatcher
) : LegacyViewModel<DebtsToastState, SideEffect, ToastEvent>(DebtsToastState()) {

    /**
     * Only one transport job is kept, and onStart awaits the old one's cancellation before
     * replacing it.
     */
    private var job: Job? = null

    override fun onEvent(event: ToastEvent) {
        when (event) {
            ToastEvent.OnStart -> onStart()
            ToastEvent.OnToastClick -> loadDebts()
            ToastEvent.OnStop -> cancelDebtJob()
        }
    }

    private fun loadDebts() = launchInStore(stateObserver)

    private fun onStart() = launchInStore {
        job?.cancelAndJoin()
        job = viewModelScope.launch(dispatcher, block = transportLaunchBlock())
    }

    /**
     * Hides the toast before cancelling, so the sheet is dismissed even when no job exists.
     */
    private fun cancelDebtJob() = launchInStore {
        resetDebt()
        job?.cancelAndJoin()
    }

    internal fun applyActiveRideDebt(hasDebt: Boolean, bikeModelId: String) = launchInStore {
        // Transports are fetched on every call, and a bikeModelId with no matching id shows as
        // TransportType.NA.
        val activities: List<TransportModel> = storageInteractor.fetchTransports()
        val vehicleType: TransportModel? =
            activities.firstOrNull { transport -> transport.id == bikeModelId }
        if (hasDebt) {
            reduce {
                state.copy(
                    isVisible = true,
                    debtType = DebtType.ACTIVE_RIDE,
                    vehicleType = vehicleType?.transportType ?: TransportType.NA
                )
            }
            sendSideEffect(SideEffect.ShowDebtsSheet)
        } else {
            resetDebt()
        }
    }

    internal fun applyBonusesDebt(activities: List<WebsocketActivity>) = launchInStore {
        // Any API error hides the toast, whatever the activity list holds.
        when (val result = paymentRepository.getBonusesProfile(true)) {
            is ApiResult.ApiResultError -> resetDebt()
            is ApiResult.ApiResultSuccess -> {
                // With activities present, a successful profile leaves the state unchanged.
                if (activities.isEmpty()) {
                    val bonus: ValueMoney = result.data.bonuses ?: return@launchInStore
                    // A negative bonus balance is shown as a debt
                    if ((bonus.value ?: BigDecimal(0.0)) < BigDecimal.ZERO) {
                        reduce {
                            state.copy(
                                isVisible = true,
                                debtType = DebtType.MAP,
                                debt = bonus.valueShortFormatted
                            )
                        }
                        sendSideEffect(SideEffect.ShowDebtsSheet)
                    } else {
                        resetDebt()
                    }
                }
            }
        }
    }

    /**
     * Only isVisible changes here, so debtType and debt keep their last values.
     */
    private suspend fun StoreScope<DebtsToastState, SideEffect>.resetDebt() {
        reduce {
            state.copy(isVisible = false)
        }
        sendSideEffect(SideEffect.DismissDebtsSheet)
    }
}
