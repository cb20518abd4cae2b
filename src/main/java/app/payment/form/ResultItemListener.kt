package app.payment.form

import app.checkout.options.CardDetails
import ru.telvolin.paysdkuikit.paymenttoolsbox.ObvoVikSdkUiKitPelneNiaBox

/**
 * Fills the card number and expiry date on the payment tools box.
 *
 * @param box the ObvoVikSdkUiKitPelneNiaBox to fill fields on.
 */
internal class ResultItemListener(
    private val box: ObvoVikSdkUiKitPelneNiaBox
) : (CardDetails) -> Unit {

    /**
     * Passes the card number and expiry date through without checking them; the box receives both
     * as given.
     */
    override fun invoke(result: CardDetails) {
        handleResult(result)
    }

    private fun handleResult(result: CardDetails) {
        box.fillCardData(result.cardNumber, result.cardExpireDate)
    }
}
