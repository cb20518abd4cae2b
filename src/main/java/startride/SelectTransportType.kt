/*
 * Store action that toggles the selected transport promocode, applies it through the discount
 * interactor as a Transport event, and then stores it in the state.
 */
package startride

import promocode3.PowerbankEventType
import store.StoreScope
import store.updateState

internal class SelectTransportType(
    private val transportType: String,
    private val viewModel: StartRideViewModel,
) : suspend (StoreScope<StartRideState, RideSheetEffect>) -> Unit {

    override suspend fun invoke(scope: StoreScope<StartRideState, RideSheetEffect>) {
        // Selecting the already selected type clears the selection
        val selectedPromocode = if (scope.state.selectedPromocode == transportType) "" else transportType
        // The interactor runs before the state update, so if it throws, the state keeps the old
        // selection.
        viewModel.discountPromocodesInteractor.applyPromoCode(selectedPromocode, PowerbankEventType.Transport)
        scope.updateState { state.copy(selectedPromocode = selectedPromocode) }
    }
}
