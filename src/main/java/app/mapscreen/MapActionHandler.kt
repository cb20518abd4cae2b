/*
 * Dispatches a single map action to the presenter method that handles it, and finishes once that
 * one call returns. Actions that carry data are matched by type and handed over as their concrete
 * type. Data-free actions are matched as single objects and lead to presenter calls with no
 * arguments. Nothing is stored between runs, because the handler holds only the action and
 * presenter it was built with.
 */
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
 * Each instance is built around one action, so invoking the same instance twice repeats the same
 * presenter call, and each new action needs a fresh handler.
 */
internal class MapActionHandler(
    private val action: MapAction,
    private val presenter: MainScreenPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Branches are tested top to bottom and only the first match runs. Each is branch
        // smart-casts action, which works because it is a private val that cannot change, while a
        // bare name tests the action for equality with that object.
        when (action) {
            is ShowSollaTraSheet                 -> presenter.applySollaTraSelection(action)
            // This close action is matched as an object and carries nothing to forward, so the
            // presenter is only told that the event happened.
            CloseSollaTraSheet                   -> presenter.applySollaTraDismissed()
            is ShowTransportSheet                 -> presenter.applyTransportSelection(action)
            is CloseTransportSheet                -> presenter.applyCloseTransport(action)
            is ShowDradaBex                   -> presenter.applyParkingSelection(action)
            CloseDradaBex                     -> presenter.applyParkingDismissed()
            is ShowTransportSheetFromParking      -> presenter.applyTransportSelectionFromParking(action)
            is ShowLanvaDexLabel           -> presenter.applyOnShowLanvaDexLabel(action)
            is ShowJaldeTix                    -> presenter.applyOnJaldeTixShown(action)
            is ShowOtherTransportSheet            -> presenter.applyShowOtherTransport(action)
            CloseJaldeTix                      -> presenter.applyJaldeTixDismissed()
            is ShowTransportSheetFromNearby       -> presenter.applyTransportSelectionFromNearby(action)
            is ShowElviNex                      -> presenter.applyOnShowElviNex(action)
            is CloseElviNex                     -> presenter.onApplyOnElviNexClosed()
            // These four visibility actions are matched as objects, so each one reaches its
            // presenter method with no arguments, and the presenter alone decides what state
            // changes.
            ShowFreeTransports                    -> presenter.applyResetNearbyFlags()
            HideFreeTransports                    -> presenter.applyLanvaDexFlag()
            ShowActiveRide                        -> presenter.applyActiveRideSheet()
            CloseActiveRide                       -> presenter.applyCloseActiveRideSheet()
            // The rent label pair toggles the rent label flag; showing it also hides the pb banner.
            ShowPbRentLabel                       -> presenter.applyCompactLayout()
            HidePbRentLabel                       -> presenter.applyResetUiState()
            is ShowNearestSollaTraSheet          -> presenter.applyNearestSollaTraSelection(action)
            is ChangeActiveRidePadding            -> presenter.changeActiveRidePadding(action)
            is ChangeSelectedRent                 -> presenter.applySelectedRent(action)
            // The banner pair toggles the pb banner flag; show only while no sheet is open.
            ShowPbBanner                          -> presenter.applyHideSheetIfIdle()
            HidePbBanner                          -> presenter.applyResetMapState()
            is ShowPrineRix                   -> presenter.applyOnShowPrineRix(action)
            is OnMapDataLoading                   -> presenter.updateMapLoading(action)
            is ChangeTransportSheetPadding        -> presenter.changeTransportSheetPadding(action)
            HideMapLoadingLabel                   -> presenter.applyClearSelection()
        }
    }

}
