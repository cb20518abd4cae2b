/*
 * Store action that refreshes the payment method only after the view model's geolocation manager
 * returns coordinates.
 */
package app.elrinia

import store.StoreScope

internal class CheckLocationAction(
    private val viewModel: PaymentMethodsViewModel
) : suspend (StoreScope<MelbeVelMethodState, PaymentCommand>) -> Unit {
    override suspend fun invoke(
        store: StoreScope<MelbeVelMethodState, PaymentCommand>
    ) {
        val coordinates = viewModel.geolocationManager.getCoordinates()
        // Null coordinates skip the refresh, and the store is never read or changed.
        if (coordinates != null) {
            viewModel.acquiringManager.refreshPaymentMethod()
        }
    }
}
