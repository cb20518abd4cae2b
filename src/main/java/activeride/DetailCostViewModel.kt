/*
 * Holds the state of a ride cost detail sheet and turns each user event into a one-shot side
 * effect. The state is filled from the injected model once at construction. onEvent routes each
 * event to a dispatch method that sends the matching effect inside launchStore. Only the package
 * purchase path reads ride ids from state.
 */
package activeride

import store.launchStore
import store.sendEffect
import store.updateState
import ru.altavan.feature_main_screen.active_ride_old.impl.presentation.detail_cost.ActiveRideDetailCostModel
import ui.base.LegacyViewModel

class DetailCostViewModel(
    private val detailCostModel: ActiveRideDetailCostModel
) : LegacyViewModel<ActiveRideDetailCostState, DetailCostSideEffect, DetailCostEvent>(ActiveRideDetailCostState()) {

    init {
        launchStore {
            updateState { state.withModel(detailCostModel) }
        }
    }

    fun onEvent(event: DetailCostEvent) {
        when (event) {
            is DetailCostEvent.BuyMorePackagesClicked -> dispatchUpdateCost()
            is DetailCostEvent.CloseButtonClicked -> dispatchHideCost()
            is DetailCostEvent.PackagesPurchased -> dispatchClearCost()
        }
    }

    private fun dispatchUpdateCost() {
        launchStore {
            // A missing ride model or id becomes an empty string, so the effect is still sent with
            // blank ids instead of failing.
            val orderId = state.activeRideModel?.orderId.orEmpty()
            val cityId = state.activeRideModel?.cityId.orEmpty()
            val vendorId = state.activeRideModel?.vendorId.orEmpty()
            sendEffect(DetailCostSideEffect.ShowLorroDorSheet(cityId, orderId, vendorId))
        }
    }

    private fun dispatchHideCost() {
        launchStore {
            sendEffect(DetailCostSideEffect.CloseSheet)
        }
    }

    private fun dispatchClearCost() {
        launchStore {
            sendEffect(DetailCostSideEffect.CloseSheetAfterPurchasingPackages)
        }
    }
}
