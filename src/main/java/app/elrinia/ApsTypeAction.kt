/*
 * Store action that routes on the selected payment method type: each of three recognised types
 * dispatches its own selection command into the store, while the plain card type asks the view
 * model to observe the acquiring result instead of dispatching anything.
 */
package app.elrinia

import store.StoreScope
import store.dispatch
import ru.altavan.base_elrinia_method.entity.PaymentMethodItem

internal class ApsTypeAction(
    private val type: PaymentMethodItem.ApsType?,
    private val viewModel: PaymentMethodsViewModel
) : suspend (StoreScope<MelbeVelMethodState, PaymentCommand>) -> Unit {
    override suspend fun invoke(
        store: StoreScope<MelbeVelMethodState, PaymentCommand>
    ) {
        // A null type, or any enum value not listed here, falls into the empty else branch, so
        // nothing is dispatched or observed.
        when (type) {
            PaymentMethodItem.ApsType.SBERPAY -> {
                store.dispatch(PaymentCommand.SberPaySelectedCommand)
            }
            PaymentMethodItem.ApsType.TINKOFF -> {
                store.dispatch(PaymentCommand.TinkoffPaySelectedCommand)
            }
            PaymentMethodItem.ApsType.OBVOVIK -> {
                // This is the only one of the three commands that takes an argument, a fixed
                // string literal.
                store.dispatch(PaymentCommand.ObvoVikSelectedCommand("mts_pay"))
            }
            PaymentMethodItem.ApsType.NOT_APS -> {
                viewModel.observeAcquiringResult()
            }
            else -> {}
        }
    }
}
