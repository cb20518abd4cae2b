/*
 * Keeps the vehicle-info screen state in step with the live activity list and the selected
 * activity id, and turns screen clicks into lock calls or one-off effects. The init block starts a
 * collector that combines both flows and hands each combined value to onPageChanged. onPageChanged
 * finds the selected activity, picks its emoji slot, fetches bonuses and maps them onto the
 * current state through mapToState. The lock handler later reads lockCode, isLocked and lockType
 * from that mapped state, so it acts on the last activity that was mapped.
 */
package vehicleinfo

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import app.resources.StatusMessage
import app.websocket.mapping.WebsocketEvents
import androidx.compose.ui.graphics.Color
import uikit.theme.AppTheme
import emoji.Emoji
import activities.ActivityIdChannel
import activities.ActivitySlotAssigner
import activities.ActivityStatusMapper
import activities.BonusesProfileLoader
import activities.ChargeLevelMapper
import activities.OrderingActions
import kotlinx.coroutines.async
import kotlinx.coroutines.Job
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import ride.state.CombinedData
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.data_payment.api.entity.BonusesProfileResponse
import ui.base.MviViewModel

internal class ActiveRideViewModel(
    private val websocketInteractor: WebsocketEvents,
    private val pageInteractor: ActivityIdChannel,
    private val batteryStateInteractor: ChargeLevelMapper,
    private val vehicleStatusInteractor: ActivityStatusMapper,
    private val emojiInteractor: ActivitySlotAssigner,
    private val bonusesInteractor: BonusesProfileLoader,
    private val codeLockInteractor: OrderingActions,
) : MviViewModel<VehicleInfoState, VehicleInfoEffect, VehicleInfoAction>(VehicleInfoState()) {

    /**
     * Handle of the latest onPageChanged coroutine; null until the first emission arrives.
     */
    private var pageJob: Job? = null

    init {
        // combineData suspends in collect, so this coroutine keeps running until the scope is
        // cancelled or the upstream flows finish.
        viewModelScope.launch {
            listOf(
                async { combineData() }
            ).awaitAll()
        }
    }

    /**
     * combine emits only after both flows have emitted once, then again whenever either emits,
     * pairing the newest value of each, so a page switch and an activity update both rerun the
     * mapping.
     */
    private suspend fun combineData() = combine(
        websocketInteractor.activities,
        pageInteractor.getActivityIdFlow()
    ) { activities, selectedActivityId ->
        CombinedData(activities = activities, selectedActivityId = selectedActivityId)
    }.collect { onPageChanged(it) }

    private fun onPageChanged(it: CombinedData) {
        // Each emission cancels the previous coroutine before starting its own, so with slow
        // bonus fetches an older result is never applied after a newer one.
        pageJob?.cancel()
        pageJob = viewModelScope.launch {
            // When no activity has the selected id, the coroutine returns and the state keeps its
            // previous values.
            val selectedActivity = it.activities.find { activity ->
                activity.activityId == it.selectedActivityId
            } ?: return@launch

            // Slots are assigned over the whole list, then the selected activity's entry is
            // picked; emoji stays null if it has none.
            val emojiList = emojiInteractor.slotsFor(it.activities)
            val emoji = emojiList.find { emoji ->
                emoji.activityId == selectedActivity.activityId
            }

            // Any non-success result becomes null bonuses, which clears the button text instead of
            // showing an error.
            val bonuses = (bonusesInteractor.fetchBonuses() as? ApiResult.ApiResultSuccess)?.data
            // updateState supplies the current state, so fields that mapToState does not set keep
            // their values.
            updateState { s -> selectedActivity.mapToState(
                    emoji = emoji,
                    bonuses = bonuses,
                    state = s,
                )
            }
        }
    }
    private fun WebsocketActivity.mapToState(
        emoji: Emoji?,
        bonuses: BonusesProfileResponse?,
        state: VehicleInfoState
    ): VehicleInfoState {
        val chargeStatus = vehicleStatusInteractor.chargeStatusOf(charge)
        val isActivityWaiting = status == WebsocketActivity.ActivityStatus.Waiting
        val batteryLevelResponse = batteryStateInteractor.toBatteryLevel(this)
        val rideTime = calculateRideTime()
        val btnText = bonuses?.mapToBtnText()

        // isLocked is true only for Waiting status. lockType is converted by enum name, and
        // valueOf throws if the ordering enum has no constant with that name.
        return state.copy(
            batteryState = batteryLevelResponse,
            emojiId = emoji?.iconId,
            charge = chargeStatus,
            transportIdentifier = transportIdentifier,
            vehicleStatus = vehicleStatusInteractor.actionFor(this),
            vehicleNumber = displayedIdentifier.toString(),
            transportType = transportType,
            textColor = rideTime,
            isLocked = isActivityWaiting,
            status = status,
            lockCode = lockCode,
            lockType = lockType?.let { LockType.valueOf(it.name) },
            bonuses = btnText
        )
    }

    // Only ordered non-bike vehicles with a low charge use the low-charge setting.
    private fun WebsocketActivity.calculateRideTime(): Color {
        // Compares the string form of the charge status with three listed status strings; a null
        // charge gives "null". For example, an Ordered scooter at CHARGE_IS_LOW gets the warning
        // colour, and the same scooter while Waiting gets primaryText.
        val isChargeLow = status == WebsocketActivity.ActivityStatus.Ordered &&
                transportType != WebsocketActivity.TransportType.Bike &&
                charge?.status.toString() in listOf(
            ChargeResponse.ChargeStatus.EMPTY.status,
            ChargeResponse.ChargeStatus.CHARGE_IS_EXTREMELY_LOW.status,
            ChargeResponse.ChargeStatus.CHARGE_IS_LOW.status
        )
        return if (isChargeLow) {
            AppTheme.current.palette.base.warning
        } else {
            AppTheme.current.colors.primaryText
        }
    }

    /**
     * Null when the profile carries no bonuses, which leaves the button text null.
     */
    private fun BonusesProfileResponse.mapToBtnText() = bonuses?.getTruncatedFormatted()

    /**
     * Emits ShowBonuses only and changes no state.
     */
    private fun refreshRide() {
        viewModelScope.launch {
            emitSideEffect(VehicleInfoEffect.ShowBonuses)
        }
    }

    /**
     * Emits ShowHelp only and changes no state.
     */
    private fun resetRideState() {
        viewModelScope.launch {
            emitSideEffect(VehicleInfoEffect.ShowHelp)
        }
    }

    private fun processLockCode() {
        viewModelScope.launch {
            // Without a lock code, no call is made and no effect is emitted.
            val lockCode = mutableState.value.lockCode ?: return@launch
            // A Waiting activity or an electronic lock goes to startOrdering. Only a non-waiting
            // activity whose lock type is not Electronic, including null, goes to endOrdering.
            val result = if (mutableState.value.isLocked ||
                mutableState.value.lockType == LockType.Electronic
            ) {
                codeLockInteractor.startOrdering(lockCode)
            } else {
                codeLockInteractor.endOrdering(lockCode)
            }
            // A null error message shows as empty red text. Success emits no effect, and new state
            // arrives only through the combined flows.
            when (result) {
                is ApiResult.ApiResultError -> emitSideEffect(
                    VehicleInfoEffect.ShowError(
                        StatusMessage.RedMessage(result.message.orEmpty())
                    )
                )

                is ApiResult.ApiResultSuccess -> websocketInteractor.flush()
            }
        }
    }

    /**
     * Each handler launches its own coroutine, so handleEvent returns at once.
     */
    override fun handleEvent(event: VehicleInfoAction) = when (event) {
        VehicleInfoAction.OnLockClick -> processLockCode()
        VehicleInfoAction.OnHelpClick -> resetRideState()
        VehicleInfoAction.OnWalletClick -> refreshRide()
    }
}
