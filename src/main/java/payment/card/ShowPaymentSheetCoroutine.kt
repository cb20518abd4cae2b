/*
 * Shows the web view acquiring screen by passing only the fragment manager to the router fetched
 * from the coordinator on each invocation.
 */
package payment.card

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope

internal class ShowPaymentSheetCoroutine(
    private val coordinator: PaymentMethodsCoordinator,
    private val fragmentManager: FragmentManager,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        coordinator.getWebViewAcquiringRouter().showWebViewAcquiringScreen(
            fragmentManager = fragmentManager
        )
    }
}
