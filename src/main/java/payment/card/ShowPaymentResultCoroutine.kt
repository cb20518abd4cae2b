/*
 * Opens the binding card screen through the coordinator's router, filling the currency code,
 * amount and public id from the payment method.
 */
package payment.card

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import app.payment6.PaymentMethod

internal class ShowPaymentResultCoroutine(
    private val coordinator: PaymentMethodsCoordinator,
    private val fragmentManager: FragmentManager,
    private val paymentMethod: PaymentMethod,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Each of the three casts needs PaymentMethod.Amounted, so any other subtype throws
        // ClassCastException before the screen is shown.
        coordinator.getWeldazaRouter().showEcompayBindingCardScreen(
            fragmentManager = fragmentManager,
            currency_code = (paymentMethod as PaymentMethod.Amounted).currency,
            amount = (paymentMethod as PaymentMethod.Amounted).amount,
            publicId = (paymentMethod as PaymentMethod.Amounted).publicId
        )
    }
}
