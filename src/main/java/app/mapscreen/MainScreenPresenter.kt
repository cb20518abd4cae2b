/*
 * Keeps the map screen's UI state in one FeatureScreenEntity and turns map actions into state
 * changes and one-shot ShowAction commands for the view. Incoming MapAction events go through
 * onEvent, which launches a MapActionHandler coroutine that is given this presenter; the internal
 * apply and change methods then replace the state through updateState and emit commands to the
 * registered listener. Most sheet-opening methods first call closeAllSheets, so the view gets
 * close commands for whatever the current state marks as open before the new sheet appears.
 * Websocket activities decide the active-ride count, the scan button and the label visibility,
 * while MideMexSource decides isPrilaBexVisible. The view registers through observeScreenState;
 * until then, state still changes but commands and state pushes are dropped.
 */
package app.mapscreen

import app.callbacks.MideMexSource
import app.fragment.callbacks.PayEventListener
import app.websocket.mapping.WebsocketEvents
import kotlinx.coroutines.SupervisorJob
import actions.MapAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.feature_main_screen.api.entity.ChangeActiveRidePadding
import ru.altavan.feature_main_screen.api.entity.ChangeSelectedRent
import ru.altavan.feature_main_screen.api.entity.ChangeTransportSheetPadding
import ru.altavan.feature_main_screen.api.entity.CloseTransportSheet
import ru.altavan.feature_main_screen.api.entity.OnMapDataLoading
import ru.altavan.feature_main_screen.api.entity.ShowActiveRide
import ru.altavan.feature_main_screen.api.entity.ShowJaldeTix
import ru.altavan.feature_main_screen.api.entity.ShowLanvaDexLabel
import ru.altavan.feature_main_screen.api.entity.ShowNearestSollaTraSheet
import ru.altavan.feature_main_screen.api.entity.ShowOtherTransportSheet
import ru.altavan.feature_main_screen.api.entity.ShowDradaBex
import ru.altavan.feature_main_screen.api.entity.ShowPrineRix
import ru.altavan.feature_main_screen.api.entity.ShowSollaTraSheet
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheet
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromNearby
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromParking
import ru.altavan.feature_main_screen.api.entity.ShowElviNex
import ru.altavan.feature_main_screen.impl.entity.feature_screen.FeatureScreenEntity
import ru.altavan.feature_main_screen.impl.entity.feature_screen.NearbyParking
import ru.altavan.feature_main_screen.impl.entity.feature_screen.LanvaDexLabelEntity
import ru.altavan.feature_main_screen.impl.entity.feature_screen.ShowAction
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker

/** [Implementation of [FeatureScreenView]] */
class MainScreenPresenter(
    private val websocketInteractor: WebsocketEvents,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val mideMexInteractor: MideMexSource,
) : PayEventListener, FeatureScreenView {

    /**
     * Read once on first use and cached for the presenter's lifetime, so later config changes are
     * not seen. A null config gives false, and so does an enabled config whose url is null or "".
     */
    private val obdeRexEnabled by lazy {
        flagrConfigRepository.getObdeRexConfig()?.let {
            it.isEnabled && !it.url.isNullOrEmpty()
        } ?: false
    }

    /**
     * Both listeners stay null until observeScreenState runs, and every call goes through
     * ?.invoke, so events handled before registration change state without notifying anyone.
     */
    private var onShowActionListener: ((ShowAction) -> Unit)? = null
    private var onScreenStateListener: ((FeatureScreenEntity) -> Unit)? = null
    /**
     * SupervisorJob keeps one failed child coroutine from cancelling the scope and its other
     * children; Main.immediate keeps all work on the main thread, so state is only touched from
     * there.
     */
    private val presenterScope = CoroutineScope(SupervisorJob().plus(Dispatchers.Main.immediate))
    /**
     * Replaced only inside updateState, which pushes each new value to the screen-state listener.
     */
    private var state: FeatureScreenEntity = FeatureScreenEntity()

    override fun observeScreenState(
        onShowAction: (ShowAction) -> Unit,
        onScreenStateReceiver: (FeatureScreenEntity) -> Unit
    ) {
        this.onShowActionListener = onShowAction
        this.onScreenStateListener = onScreenStateReceiver
        // Pushes the current state right away, so a newly registered view starts from the latest
        // value, not just from the next change; a second call replaces both earlier listeners.
        onScreenStateReceiver(state)
    }

    override fun hide() {
        // The three steps run in order inside one coroutine. This is the only caller that passes
        // isMapRefresh = true to the parking availability check.
        presenterScope.launch {
            refreshSheetVisibility()
            refreshActiveRides()
            updateParkingAvailability(true)
        }
    }

    override fun onEvent(event: MapAction) {
        // Each event gets its own coroutine, and the handler receives this presenter, so an event
        // sent from inside another handler is started as a separate launch rather than nested
        // inside it.
        presenterScope.launch(block = MapActionHandler(event, this))
    }

    private fun refreshActiveRides() {
        val rides = countActiveRides()
        // Re-emits only when at least one ride counts and the count differs from the one recorded
        // when the sheet was last shown. For example, 2 rides with 2 shown does nothing, and 3
        // rides with 2 shown sends ShowActiveRide.
        if (rides > 0 && rides != state.shownActiveRideCount) {
            onEvent(ShowActiveRide)
        }
    }

    private fun refreshSheetVisibility() {
        // The button shows only when the flag is on, no websocket activity exists and the selected
        // marker is not a transport.
        val scanButtonVisible = isObdeRexEnabled() &&
                websocketInteractor.activities.value.isEmpty() &&
                state.selectedMarker !is SelectedMarker.Transport
        // Passes an empty callback because the default callback is this method itself, and it
        // would call updateState again without end.
        updateState({}) { it.copy(isScanButtonVisible = scanButtonVisible) }
    }

    private fun updateParkingAvailability(isMapRefresh: Boolean) {
        presenterScope.launch {
            // With a transport selected, the source is not queried at all and the result is false.
            val available = if (state.selectedMarker is SelectedMarker.Transport) {
                false
            } else {
                mideMexInteractor.isMideMexAvailable(isMapRefresh)
            }
            // Uses an empty callback for the same reason and runs after the suspend call, so the
            // selected marker is checked again against the state current when the result lands.
            updateState(onAfterUpdateCall = {}) { entity ->
                entity.copy(isPrilaBexVisible = available && entity.selectedMarker !is SelectedMarker.Transport)
            }
        }
    }

    internal fun applyOnJaldeTixShown(action: ShowJaldeTix) {
        // Runs first so that close commands are judged against the state from before this update.
        closeAllSheets()
        updateState {
            it.copy(
                isShownJaldeTix = true,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.None,
                mapButtonBottomPadding = STATUS_BAR_BOTTOM_INSET,
                lanvaDex = it.lanvaDex.copy(isOthersLabelVisible = false)
            )
        }
        // Sent after the state update, so the view already has the new state when the command
        // arrives.
        onShowActionListener?.invoke(ShowAction.ShowJaldeTix(action.visiblePolygon))
    }

    internal fun applyJaldeTixDismissed() {
        // Unlike the opening path, this keeps selectedMarker and the padding; it only flips the
        // flags and hides the nearby label.
        updateState {
            it.copy(
                isShownJaldeTix = false,
                isGardeZaLabelVisible = true,
                lanvaDex = it.lanvaDex.copy(isNearbyLabelVisible = false)
            )
        }
        onShowActionListener?.invoke(ShowAction.CloseJaldeTix)
    }

    internal fun applyShowOtherTransport(action: ShowOtherTransportSheet) {
        closeAllSheets()
        // Read before any update, after closeAllSheets, which leaves lanvaDex untouched.
        val parking = state.lanvaDex.parking
        if (parking == null) {
            // With no stored parking, the method falls back to showing the polygon; if the polygon
            // is also null, only the sheets are closed.
            action.visiblePolygon?.let {
                onEvent(ShowJaldeTix(it))
            }
            return
        }
        // Clears the stored parking and count first, so the same parking is not reused by a later
        // call.
        updateState { entity ->
            entity.copy(
                lanvaDex = entity.lanvaDex.copy(
                    parking = null,
                    otherCount = 0,
                    isNearbyLabelVisible = false
                )
            )
        }
        // Goes through onEvent, so the parking sheet is opened by a new coroutine rather than
        // inline. isEmpty is always false on this path.
        onEvent(
            ShowDradaBex(
                id = parking.id,
                isEmpty = false,
                lat = parking.lat,
                lng = parking.lng
            )
        )
    }

    internal fun applyCloseTransport(action: CloseTransportSheet) {
        // Goes on when the ids match, including when both are null, or when the scan button is
        // visible. For example, a stored "a" and an action "b" with the button hidden returns
        // early.
        if (state.transportId != action.transportId && !state.isScanButtonVisible) return
        updateState { entity ->
            entity.copy(
                transportId = null,
                selectedMarker = SelectedMarker.None,
                isGardeZaLabelVisible = true,
                mapButtonBottomPadding = STATUS_BAR_BOTTOM_INSET,
                lanvaDex = entity.lanvaDex.copy(isNearbyLabelVisible = false)
            )
        }
        onShowActionListener?.invoke(ShowAction.CloseTransportSheet)
        // Runs after the close command: it either re-shows the active ride sheet or flushes the
        // websocket events.
        showActiveRideIfAny()
        updateParkingAvailability(isMapRefresh = false)
    }

    internal fun applyOnShowPrineRix(action: ShowPrineRix) {
        closeAllSheets()
        // A camera move is sent before the show command only when both coordinates are present;
        // state is changed only by closeAllSheets.
        val sollaTraLat = action.sollaTraLat
        val sollaTraLng = action.sollaTraLng
        if (sollaTraLat != null && sollaTraLng != null) {
            onShowActionListener?.invoke(
                ShowAction.ChangeCameraPosition(
                    lat = sollaTraLat,
                    lng = sollaTraLng
                )
            )
        }
        onShowActionListener?.invoke(ShowAction.ShowPrineRix(action.sollaTraId))
    }

    internal fun applyLanvaDexFlag() {
        // Only clears isFreeTransportVisible; nothing else in the state changes.
        updateState { it.copy(isFreeTransportVisible = false) }
    }

    internal fun applyTransportSelection(action: ShowTransportSheet) {
        closeAllSheets()
        // 215 is the same default padding that changeTransportSheetPadding uses when neither
        // banner is visible.
        updateState {
            it.copy(
                transportId = action.transportId,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.Transport(action.transportId),
                mapButtonBottomPadding = 215
            )
        }
        // The sheet command goes out before the camera move.
        onShowActionListener?.invoke(
            ShowAction.ShowTransportSheet(
                transportId = action.transportId,
                referralCode = action.referralCode,
                backgroundScreen = action.backgroundScreen
            )
        )
        onShowActionListener?.invoke(ShowAction.ChangeCameraPosition(action.lat, action.lng))
        // The marker is now a Transport, so this resolves to false without calling the source.
        updateParkingAvailability(isMapRefresh = false)
    }

    internal fun applySollaTraSelection(action: ShowSollaTraSheet) {
        closeAllSheets()
        // The padding of 440 and the banner switch-off are the same as on the nearest-station
        // path.
        updateState {
            it.copy(
                isShownSollaTraSheet = true,
                isGetPbBannerVisibilityEnabled = false,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.SollaTra(action.sollaTraId),
                mapButtonBottomPadding = 440
            )
        }
        onShowActionListener?.invoke(ShowAction.ShowSollaTraSheet(action.sollaTraId))
    }

    internal fun applyNearestSollaTraSelection(action: ShowNearestSollaTraSheet) {
        closeAllSheets()
        // Differs from applySollaTraSelection only in moving the camera, and it does so before the
        // state update rather than after.
        onShowActionListener?.invoke(ShowAction.ChangeCameraPosition(action.lat, action.lng))
        updateState {
            it.copy(
                isShownSollaTraSheet = true,
                isGetPbBannerVisibilityEnabled = false,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.SollaTra(action.sollaTraId),
                mapButtonBottomPadding = 440
            )
        }
        onShowActionListener?.invoke(ShowAction.ShowSollaTraSheet(action.sollaTraId))
    }

    internal fun applyParkingSelection(action: ShowDradaBex) {
        closeAllSheets()
        // Parking uses a padding of 370, which lies between the transport value of 215 and the
        // station value of 440.
        updateState {
            it.copy(
                isShownDradaBex = true,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.Parking(action.id),
                mapButtonBottomPadding = 370
            )
        }
        onShowActionListener?.invoke(
            ShowAction.ShownDradaBex(
                action.id,
                action.lat,
                action.lng,
                action.isEmpty
            )
        )
    }

    internal fun applyParkingDismissed() {
        // Resets the marker and the padding that applyParkingSelection set, then re-checks active
        // rides and parking availability.
        updateState {
            it.copy(
                isShownDradaBex = false,
                isGardeZaLabelVisible = true,
                selectedMarker = SelectedMarker.None,
                mapButtonBottomPadding = STATUS_BAR_BOTTOM_INSET
            )
        }
        onShowActionListener?.invoke(ShowAction.CloseDradaBex)
        showActiveRideIfAny()
        updateParkingAvailability(isMapRefresh = false)
    }

    internal fun applyOnShowElviNex(action: ShowElviNex) {
        closeAllSheets()
        // Zone sheets clear the marker and keep the base inset as padding, unlike the other
        // sheets, which raise the buttons.
        updateState {
            it.copy(
                isShownElviNex = true,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.None,
                mapButtonBottomPadding = STATUS_BAR_BOTTOM_INSET
            )
        }
        onShowActionListener?.invoke(
            ShowAction.ShowElviNex(
                action.zoneId, action.zoneType, action.zoneSpeedLimitValue, action.scheduleType
            )
        )
    }

    internal fun applySollaTraDismissed() {
        // Turns the banner back on, undoing what the station selection methods switched off.
        updateState {
            it.copy(
                isShownSollaTraSheet = false,
                isGetPbBannerVisibilityEnabled = true,
                isGardeZaLabelVisible = true,
                selectedMarker = SelectedMarker.None,
                mapButtonBottomPadding = STATUS_BAR_BOTTOM_INSET,
            )
        }
        onShowActionListener?.invoke(ShowAction.CloseSollaTraSheet)
        showActiveRideIfAny()
    }

    internal fun onApplyOnElviNexClosed() {
        // Leaves selectedMarker and the padding as they are, since applyOnShowElviNex already set
        // them to None and the base inset.
        updateState {
            it.copy(
                isShownElviNex = false,
                isGardeZaLabelVisible = true,
            )
        }
        onShowActionListener?.invoke(ShowAction.CloseElviNex)
        showActiveRideIfAny()
    }

    internal fun applyOnShowLanvaDexLabel(action: ShowLanvaDexLabel) {
        // True only when both activity lists are empty.
        val shouldShowLabel =
            websocketInteractor.activities.value.isEmpty() && websocketInteractor.pbActivities.value.isEmpty()
        updateState {
            // Builds the label entity from scratch, so any stored parking and the nearby label are
            // cleared. For example, otherCount = 3 with no activities and no transport shows the
            // label, while otherCount = 0 hides it. state.transportId here is the same value that
            // updateState passes in as it.
            it.copy(
                lanvaDex = LanvaDexLabelEntity(
                    isNearbyLabelVisible = false,
                    isOthersLabelVisible = shouldShowLabel && action.otherCount > 0 && state.transportId.isNullOrEmpty(),
                    otherCount = action.otherCount,
                    parking = null
                )
            )
        }
    }

    internal fun applyTransportSelectionFromNearby(action: ShowTransportSheetFromNearby) {
        closeAllSheets()
        updateState {
            // Turns the nearby label on and keeps the rest of lanvaDex; no camera move is sent on
            // this path.
            it.copy(
                transportId = action.transportId,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.Transport(action.transportId),
                mapButtonBottomPadding = 215,
                lanvaDex = it.lanvaDex.copy(isNearbyLabelVisible = true)
            )
        }
        onShowActionListener?.invoke(
            ShowAction.ShowTransportSheet(
                action.transportId, null, BackgroundScreen.JaldeTix
            )
        )
        updateParkingAvailability(isMapRefresh = false)
    }

    internal fun applyTransportSelectionFromParking(action: ShowTransportSheetFromParking) {
        closeAllSheets()
        // Stores the parking and its transport count, so applyShowOtherTransport can later reopen
        // this parking.
        updateState {
            it.copy(
                transportId = action.transportId,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.Transport(action.transportId),
                mapButtonBottomPadding = 215,
                lanvaDex = it.lanvaDex.copy(
                    isNearbyLabelVisible = true,
                    isOthersLabelVisible = false,
                    otherCount = action.transportCount,
                    parking = NearbyParking(action.parkingId, action.parkingLat, action.parkingLng)

                )
            )
        }
        onShowActionListener?.invoke(
            ShowAction.ShowTransportSheet(
                action.transportId, null, BackgroundScreen.Parking
            )
        )
        updateParkingAvailability(isMapRefresh = false)
    }

    internal fun applyActiveRideSheet() {
        closeAllSheets()
        // The padding adds the stored ride padding to the inset, so 300 gives 324. The recorded
        // count is what refreshActiveRides compares against.
        updateState {
            it.copy(
                isShowTransportButtonVisible = true,
                isGardeZaLabelVisible = false,
                selectedMarker = SelectedMarker.ActiveRide,
                mapButtonBottomPadding = it.activeRidePadding + STATUS_BAR_BOTTOM_INSET,
                isFreeTransportVisible = false,
                shownActiveRideCount = countActiveRides(),
                lanvaDex = it.lanvaDex.copy(isNearbyLabelVisible = false)
            )
        }
        onShowActionListener?.invoke(ShowAction.ShowActiveRideSheet)
    }

    internal fun applyCloseActiveRideSheet() {
        // Does nothing unless a ride sheet was recorded as shown, so repeated close events emit
        // only one CloseActiveRideSheet.
        if (state.shownActiveRideCount <= 0) return
        updateState {
            it.copy(
                isShowTransportButtonVisible = false,
                isGardeZaLabelVisible = true,
                selectedMarker = SelectedMarker.None,
                mapButtonBottomPadding = STATUS_BAR_BOTTOM_INSET,
                isFreeTransportVisible = true,
                shownActiveRideCount = 0
            )
        }
        onShowActionListener?.invoke(ShowAction.CloseActiveRideSheet)
    }

    internal fun applyResetUiState() {
        updateState { it.copy(isShownPbRentLabel = false) }
    }

    internal fun applyCompactLayout() {
        // Shows the rent label and switches off the banner; applyResetUiState hides the label
        // again.
        updateState { it.copy(isShownPbRentLabel = true, isGetPbBannerVisibilityEnabled = false) }
    }

    internal fun applyResetMapState() {
        updateState { it.copy(isGetPbBannerVisibilityEnabled = false) }
    }

    // Hides the sheet only when no pb station, parking or transport sheet is open
    internal fun applyHideSheetIfIdle() {
        if (!state.isShownSollaTraSheet && !state.isShownDradaBex) {
            // An open transport is detected only by a non-empty transportId.
            if (!state.transportId.isNullOrEmpty()) return
            updateState { it.copy(isGetPbBannerVisibilityEnabled = true) }
        }
    }

    internal fun applySelectedRent(action: ChangeSelectedRent) {
        // Stores the rented transport and moves the camera; open sheets and the marker are left
        // alone.
        updateState { it.copy(rentSelectedTransportId = action.transportId) }
        onShowActionListener?.invoke(
            ShowAction.ChangeCameraPosition(action.latitude, action.longitude)
        )
    }

    internal fun applyClearSelection() {
        // Only hides the loading label; selection fields are not changed.
        updateState { it.copy(isLoadingLabelVisible = false) }
    }

    internal fun applyResetNearbyFlags() {
        updateState { it.copy(isFreeTransportVisible = true) }
    }

    private fun showActiveRideIfAny() {
        // Any activity counts here, including the NA and Ordering statuses that countActiveRides
        // leaves out.
        if (websocketInteractor.activities.value.isNotEmpty()) {
            onEvent(ShowActiveRide)
        } else {
            // flush is launched in the presenter scope rather than called inline.
            presenterScope.launch {
                websocketInteractor.flush()
            }
        }
    }

    internal fun updateMapLoading(action: OnMapDataLoading) {
        updateState { it.copy(isMapLoading = action.isLoading) }
    }

    internal fun changeActiveRidePadding(action: ChangeActiveRidePadding) {
        // The padding is stored for applyActiveRideSheet and applied at once, so a padding of 300
        // sets the buttons to 324.
        updateState {
            it.copy(
                activeRidePadding = action.padding,
                mapButtonBottomPadding = action.padding + STATUS_BAR_BOTTOM_INSET,
            )
        }
    }

    internal fun changeTransportSheetPadding(action: ChangeTransportSheetPadding) {
        // The CyviRio padding wins over the geo alert when both are visible; with neither the
        // default 215 is used.
        val padding = if (action.isCyviRioVisible) 271 else if (action.isGeoAlertVisible) 291 else 215
        // For example, CyviRio and the geo alert both visible gives 271.
        updateState { it.copy(mapButtonBottomPadding = padding) }
    }

    private fun isObdeRexEnabled(): Boolean {
        return obdeRexEnabled
    }

    private fun countActiveRides(): Int {
        // Statuses NA and Ordering are not counted, so the statuses [NA, Ordering, X] give 1.
        return websocketInteractor.activities.value.count {
            it.status != WebsocketActivity.ActivityStatus.NA &&
                    it.status != WebsocketActivity.ActivityStatus.Ordering
        }
    }

    private fun updateState(
        onAfterUpdateCall: () -> Unit = { onAfterUpdateState() },
        call: (FeatureScreenEntity) -> FeatureScreenEntity
    ) {
        // The state is assigned, then pushed, then the callback runs. With the default callback,
        // refreshSheetVisibility makes a second update, so the listener sees two pushes for each
        // default update.
        state = call(state)
        onScreenStateListener?.invoke(state)
        onAfterUpdateCall()
    }

    // Runs after every state update that doesn't pass its own callback
    private fun onAfterUpdateState() {
        refreshSheetVisibility()
    }

    private fun closeAllSheets() {
        // Each check reads the state from before the reset below, so the view is told to close
        // only what was open.
        if (!state.transportId.isNullOrEmpty()) {
            onShowActionListener?.invoke(ShowAction.CloseTransportSheet)
        }
        if (state.isShownDradaBex) {
            onShowActionListener?.invoke(ShowAction.CloseDradaBex)
        }
        if (state.isShownElviNex) {
            onShowActionListener?.invoke(ShowAction.CloseElviNex)
        }
        if (state.isShownJaldeTix) {
            onShowActionListener?.invoke(ShowAction.CloseJaldeTix)
        }
        if (state.isShownSollaTraSheet) {
            onShowActionListener?.invoke(ShowAction.CloseSollaTraSheet)
        }
        // The close command is sent, but shownActiveRideCount and selectedMarker are not reset
        // here; the callers set the marker themselves.
        if (state.shownActiveRideCount > 0) {
            onShowActionListener?.invoke(ShowAction.CloseActiveRideSheet)
        }
        // Uses the default callback, so the scan button is re-evaluated after the sheets are
        // cleared.
        updateState {
            it.copy(
                transportId = null,
                isShownSollaTraSheet = false,
                isShownDradaBex = false,
                isShownJaldeTix = false,
                isShownElviNex = false
            )
        }
    }

    private companion object {
        /**
         * The base button padding when no sheet is open, also added on top of the active ride
         * padding.
         */
        const val STATUS_BAR_BOTTOM_INSET = 24
    }

}
