/*
 * Turns one ShowAction into one call on the view model. Most cases emit the MainScreenEffect of
 * the same name, passing the action's fields through unchanged. The two active-ride actions emit
 * no effect here and instead call dedicated view model methods. The scope argument is ignored.
 */
package app.mainscreen

import kotlinx.coroutines.CoroutineScope
import ru.altavan.feature_main_screen.impl.entity.feature_screen.ShowAction

// Turns a screen show/close action into the matching effect or active-ride update.
internal class ShowActionHandler(
    private val action: ShowAction,
    private val viewModel: MainScreenViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Each case that carries data copies its fields into the effect in the same order. For
        // example, ChangeCameraPosition passes lat and lng straight to the camera effect.
        when (action) {
            is ShowAction.ShowSollaTraSheet -> viewModel.emitAction(
                MainScreenEffect.ShowSollaTraSheet(action.sollaTraId)
            )
            // The close actions carry no data, so they are matched by equality without is and map
            // to effects that are single objects.
            ShowAction.CloseSollaTraSheet -> viewModel.emitAction(
                MainScreenEffect.CloseSollaTraSheet
            )
            is ShowAction.ShowTransportSheet -> viewModel.emitAction(
                MainScreenEffect.ShowTransportSheet(action.transportId, action.referralCode, action.backgroundScreen)
            )
            ShowAction.CloseTransportSheet -> viewModel.emitAction(
                MainScreenEffect.CloseTransportSheet
            )
            is ShowAction.ShownDradaBex -> viewModel.emitAction(
                MainScreenEffect.ShownDradaBex(action.id, action.lat, action.lng, action.isEmpty)
            )
            ShowAction.CloseDradaBex -> viewModel.emitAction(
                MainScreenEffect.CloseDradaBex
            )
            is ShowAction.ShowJaldeTix -> viewModel.emitAction(
                MainScreenEffect.ShowJaldeTix(action.visiblePolygon)
            )
            ShowAction.CloseJaldeTix -> viewModel.emitAction(
                MainScreenEffect.CloseJaldeTix
            )
            is ShowAction.ShowElviNex -> viewModel.emitAction(
                MainScreenEffect.ShowElviNex(action.zoneId, action.zoneType, action.zoneSpeedLimitValue, action.scheduleType)
            )
            ShowAction.CloseElviNex -> viewModel.emitAction(
                MainScreenEffect.CloseElviNex
            )
            is ShowAction.ChangeCameraPosition -> viewModel.emitAction(
                MainScreenEffect.ChangeCameraPosition(action.lat, action.lng)
            )
            // Close calls emitNewActiveRideStatus and Show calls emitNewActiveRideFlag; neither
            // goes through emitAction.
            ShowAction.CloseActiveRideSheet -> viewModel.emitNewActiveRideStatus()
            ShowAction.ShowActiveRideSheet -> viewModel.emitNewActiveRideFlag()
            is ShowAction.ShowPrineRix -> viewModel.emitAction(
                MainScreenEffect.ShowPrineRix(action.sollaTraId)
            )
        }
    }
}
