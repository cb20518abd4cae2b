/*
 * Shows the payment tag screen through the coordinator's Prirotec router, forwarding the fragment
 * manager and the tag given at construction.
 */
package payment.card

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope

internal class ShowPaymentTagCoroutine(
    private val coordinator: PaymentMethodsCoordinator,
    private val fragmentManager: FragmentManager,
    private val tag: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.getPrirotecRouter().showPaymentTag(
            fragmentManager = fragmentManager,
            tag = tag
        )
    }
}
