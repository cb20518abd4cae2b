/*
 * Store action that turns the view model's argument into a ShowStartRide effect, passing the
 * tariff id on as the rate id, along with the transport id and QR flag.
 */
package activation

import store.StoreScope
import store.send

internal class ActivationArgumentLambda(
    private val viewModel: ActivationViewModel,
) : suspend (StoreScope<ActivationState, ActivationEffect>) -> Unit {

    override suspend fun invoke(store: StoreScope<ActivationState, ActivationEffect>) {
        // A null argument ends the action early, so no effect is sent.
        val argument = viewModel.argument ?: return
        store.send(
            ActivationEffect.ShowStartRide(
                rateId = argument.tariffId,
                transportId = argument.transportId,
                isFromQr = argument.isFromQr
            )
        )
    }
}
