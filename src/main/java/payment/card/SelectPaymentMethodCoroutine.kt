/*
 * Shows the card item screen built from the argument in the configured container and returns the
 * transaction's commit result. The first-shown path clears the back stack and replaces the screen;
 * the other path pushes a back stack entry.
 */
package payment.card

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope
import ru.altavan.feature_elrinia_method.api.PaymentMethodsArgument

internal class SelectPaymentMethodCoroutine(
    private val argument: PaymentMethodsArgument,
    private val fragmentManager: FragmentManager,
    private val coordinator: PaymentMethodsCoordinator,
) : suspend (CoroutineScope) -> Int {

    override suspend fun invoke(scope: CoroutineScope): Int {
        val fragment = CardItem.fromArgument(argument)
        // The first screen replaces the whole back stack; later screens are pushed onto it.
        val res = if (argument.isFirstShown) {
            // The null name with the inclusive flag pops every entry, so the replacement that
            // follows starts from an empty stack.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            fragmentManager.beginTransaction()
                .replace(coordinator.getConfigurationRepository().containerId(), fragment)
                .commit()
        } else {
                fragmentManager.beginTransaction()
                .replace(coordinator.getConfigurationRepository().containerId(), fragment, null)
                .addToBackStack(null)
                .commit()
        }
        // commit() returns a back stack entry id only when addToBackStack was called, so the
        // first-shown path yields a negative number.
        return res
    }
}
