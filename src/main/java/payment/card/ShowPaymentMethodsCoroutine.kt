/*
 * Chooses how payment starts. With no methods in the argument, it launches the coordinator's
 * payment flow with the tag and activity; otherwise it opens the method list.
 */
package payment.card

import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

internal class ShowPaymentMethodsCoroutine(
    private val argument: PaymentMethodsArgument,
    private val coordinator: PaymentMethodsCoordinator,
    private val tag: String,
    private val fragmentManager: FragmentManager,
    private val activity: ComponentActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only the empty case uses tag and activity, and only the non-empty case passes the
        // argument on.
        if (argument.methods.isEmpty()) {
            coordinator.launchPaymentFlow(tag, fragmentManager, activity)
        } else {
            coordinator.openPaymentMethods(fragmentManager, argument)
        }
    }
}
