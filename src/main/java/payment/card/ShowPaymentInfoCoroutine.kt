/*
 * Opens the MivaLor screen through the coordinator's router, adding it to the back stack and using
 * the payment method's public id as the public key.
 */
package payment.card

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import app.payment6.PaymentMethod

internal class ShowPaymentInfoCoroutine(
    private val coordinator: PaymentMethodsCoordinator,
    private val paymentMethod: PaymentMethod,
    private val fragmentManager: FragmentManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws ClassCastException unless the method is PaymentMethod.Identified.
        coordinator.getMivaLorRouter().showMivaLorScreen(
            fragmentManager = fragmentManager,
            publicKey = (paymentMethod as PaymentMethod.Identified).publicId ?: "",
            backStack = true,
        )
    }
}
