package payment.autopay

import payment.model.CardInfo
import payment.model.CardType2

/**
 * The auto-payment being committed, as its message shows it (written from its readers,
 * PaymentFormatKt.buildTransactionMessage and AutoPaymentFragment): the service and account, the
 * dates, the mode and the card or tool it is paid with.
 */
class AutoPaymentInfo(
    val serviceName: String,
    val accountName: String,
    val dateStart: String,
    val dateEnd: String,
    val mode: AutoPaymentMode,
    val paymentDetails: PaymentDetails,
) {
    class PaymentDetails(
        val cardType: CardType2?,
        val cardInfo: CardInfo?,
        val paymentLabel: String?,
        val agentName: String?,
    )
}
