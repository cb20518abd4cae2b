/*
 * Starting the payment hands control to the SDK navigation controller, while dismiss deliberately
 * does nothing.
 */
package app.payment.methods

import app.base.ui.DisposingViewModel
import ru.telvolin.paysdk.PaySdk

internal class PaymentViewModel : DisposingViewModel(), PaymentMethodsActions {

    override fun startPayment() {
        PaySdk.getComponent().getNavigationController().navigate()
    }

    override fun dismiss() {
        // ignored
    }
}
