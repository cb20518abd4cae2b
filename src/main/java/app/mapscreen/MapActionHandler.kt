package app.mapscreen

import kotlinx.coroutines.CoroutineScope
import actions.MapAction
import ru.altavan.feature_main_screen.api.entity.ChangeActiveRidePadding
import ru.altavan.feature_main_screen.api.entity.ChangeSelectedRent
import ru.altavan.feature_main_screen.api.entity.ChangeTransportSheetPadding
import ru.altavan.feature_main_screen.api.entity.CloseActiveRide
import ru.altavan.feature_main_screen.api.entity.CloseJaldeTix
import ru.altavan.feature_main_screen.api.entity.CloseDradaBex
import ru.altavan.feature_main_screen.api.entity.CloseSollaTraSheet
import ru.altavan.feature_main_screen.api.entity.CloseTransportSheet
import ru.altavan.feature_main_screen.api.entity.CloseElviNex
import ru.altavan.feature_main_screen.api.entity.HideFreeTransports
import ru.altavan.feature_main_screen.api.entity.HideMapLoadingLabel
import ru.altavan.feature_main_screen.api.entity.HidePbBanner
import ru.altavan.feature_main_screen.api.entity.HidePbRentLabel
import ru.altavan.feature_main_screen.api.entity.OnMapDataLoading
import ru.altavan.feature_main_screen.api.entity.ShowActiveRide
import ru.altavan.feature_main_screen.api.entity.ShowFreeTransports
import ru.altavan.feature_main_screen.api.entity.ShowJaldeTix
import ru.altavan.feature_main_screen.api.entity.ShowLanvaDexLabel
import ru.altavan.feature_main_screen.api.entity.ShowNearestSollaTraSheet
import ru.altavan.feature_main_screen.api.entity.ShowOtherTransportSheet
import ru.altavan.feature_main_screen.api.entity.ShowDradaBex
import ru.altavan.feature_main_screen.api.entity.ShowPbBanner
import ru.altavan.feature_main_screen.api.entity.ShowPrineRix
import ru.altavan.feature_main_screen.api.entity.ShowPbRentLabel
import ru.altavan.feature_main_screen.api.entity.ShowSollaTraSheet
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheet
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromNearby
import ru.altavan.feature_main_screen.api.entity.ShowTransportSheetFromParking
import ru.altavan.feature_main_screen.api.entity.ShowElviNex

/**
 * Runs as a suspend block taking a scope, dispatching exactly one map action to the presenter per
 * invocation.
 */
internal class MapActionHandler(
    private val action: MapAction,
    private val presenter: MainScreenPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Used as a statement, this when is not forced to be exhaustive; a new action type with no
        // branch here is silently ignored.
        when (action) {
            is ShowSollaTraSheet                 -> presenter.onShowSollaTraSheetEvent(action)
            // Branches without "is" match by equality and do not pass the action on, so the
            // presenter method receives nothing from it.
            CloseSollaTraSheet                   -> presenter.onCloseSollaTraSheet()
            is ShowTransportSheet                 -> presenter.onShowTransportSheetEvent(action)
            is CloseTransportSheet                -> presenter.onCloseTransportSheetEvent(action)
            is ShowDradaBex                   -> presenter.onShowDradaBex(action)
            CloseDradaBex                     -> presenter.onCloseDradaBex()
            is ShowTransportSheetFromParking      -> presenter.onShowTransportSheetFromParking(action)
            is ShowLanvaDexLabel           -> presenter.onShowLanvaDexLabel(action)
            is ShowJaldeTix                    -> presenter.onShowJaldeTix(action)
            is ShowOtherTransportSheet            -> presenter.onShowOtherTransportSheet(action)
            CloseJaldeTix                      -> presenter.onCloseJaldeTix()
            is ShowTransportSheetFromNearby       -> presenter.onShowTransportSheetFromNearby(action)
            is ShowElviNex                      -> presenter.onShowElviNexEvent(action)
            is CloseElviNex                     -> presenter.onCloseElviNex()
            // Several visibility actions do not map to a like-named presenter method;
            // ShowFreeTransports resets nearby flags rather than showing anything.
            ShowFreeTransports                    -> presenter.onResetNearbyFlags()
            // HideFreeTransports clears the whole presentation, not only the free transports.
            HideFreeTransports                    -> presenter.onClearPresentation()
            ShowActiveRide                        -> presenter.onShowActiveRideSheetEvent()
            CloseActiveRide                       -> presenter.onCloseActiveRideSheet()
            // The rent label pair resets state instead of toggling a label: show resets the UI
            // state, hide resets the map state.
            ShowPbRentLabel                       -> presenter.onResetUiState()
            HidePbRentLabel                       -> presenter.onResetMapState()
            is ShowNearestSollaTraSheet          -> presenter.onShowNearestSollaTraSheet(action)
            is ChangeActiveRidePadding            -> presenter.onActiveRidePaddingChanged(action)
            is ChangeSelectedRent                 -> presenter.onChangeSelectedRent(action)
            // The banner pair likewise maps to state checks: show checks the nearby state, hide
            // clears the active flags.
            ShowPbBanner                          -> presenter.onCheckNearbyState()
            HidePbBanner                          -> presenter.onClearActiveFlags()
            is ShowPrineRix                   -> presenter.onShowPrineRix(action)
            is OnMapDataLoading                   -> presenter.onMapDataLoading(action)
            is ChangeTransportSheetPadding        -> presenter.onTransportSheetPaddingChanged(action)
            // Hiding the loading label clears the current selection; changing either side of this
            // mapping changes what the user keeps selected after loading.
            HideMapLoadingLabel                   -> presenter.onClearSelection()
        }
    }

}
