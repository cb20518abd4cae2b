/*
 * Draws the cost detail from the view model's state and turns its side effects into sheet actions.
 * These are closing this sheet, opening the LorroDor sheet as a child, or closing this sheet and
 * its parent after a purchase. Input from the view goes back through viewModel.onEvent.
 */
package activeride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import detailcost.activeRideDetailCostView
import fragments.Dismissible
import app.tariff.navigation.LorroDorNavigator
import org.koin.compose.koinInject
import org.orbitmvi.orbit.compose.collectAsState
import org.orbitmvi.orbit.compose.collectSideEffect
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import ui.base.BottomSheetFragment

@Composable
fun ActiveRideDetailCostScreen(
	sheet: BottomSheetFragment,
	viewModel: DetailCostViewModel,
	lorroDorRouter: LorroDorNavigator = koinInject()
) {
	val state by viewModel.collectAsState()
	
	fun onSideEffect(it: DetailCostSideEffect) {
		when (it) {
			is DetailCostSideEffect.CloseSheet -> {
				sheet.dismiss()
			}
			
			is DetailCostSideEffect.ShowLorroDorSheet -> {
				// The child fragment manager nests the new sheet under this one. The entry point
				// marks the active ride detail as its origin, and the effect's ids are passed on
				// unchanged.
				lorroDorRouter.showLorroDorSheet(
					sheet.childFragmentManager,
					LorroDorArgument(
						"",
						"",
						it.vendorId,
						false,
						it.orderId,
						LorroDorEntryPoint.DETAIL_ACTIVE_RIDE,
						it.cityId
					)
				)
			}
			
			is DetailCostSideEffect.CloseSheetAfterPurchasingPackages -> {
				// The parent is told to close too, when it supports it
				(sheet.parentFragment as? Dismissible)?.let { dismissible ->
					dismissible.dismiss()
				}
				// The state-loss variant does not throw if the fragment's state has already been
				// saved.
				sheet.dismissAllowingStateLoss()
			}
		}
	}
	
	// Every effect is routed to onSideEffect; there is no else branch, so each effect type must be
	// handled there.
	viewModel.collectSideEffect { onSideEffect(it) }
	
	// Nothing is drawn while the model is null, which is the state's default.
	state.activeRideModel?.let { activeRideModel ->
		activeRideDetailCostView(
			model = activeRideModel
		) { viewModel.onEvent(it) }
	}
}
