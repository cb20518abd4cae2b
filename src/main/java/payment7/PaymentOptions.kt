package payment7

import G7.c_2
import app.payment.response.PaymentInstruments
import app.payment.response.PaymentMethodItem2
import app.payment.response2.InfoCard
import app.profile.model.UserAccount

/**
 * Reading a lateinit property before it is assigned throws UninitializedPropertyAccessException.
 * Only loyalty may stay null.
 */
internal class PaymentOptions {
    @c_2("payerData")
    lateinit var payerData: UserAccount
        private set

    @c_2("paymentMethods")
    lateinit var paymentMethods: PaymentInstruments
        private set

    @c_2("loyalty")
    var loyalty: InfoCard? = null
        private set

    @c_2("pelneNia")
    lateinit var pelneNia: List<PaymentMethodItem2>
        private set
}
