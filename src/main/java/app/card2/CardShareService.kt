/*
 * Stores the card number and expiry in the repository's flow data by writing back a copy with new
 * emvCardData; does nothing when no flow data exists.
 */
package app.card2

import app.checkout.options.CardDetails
import app.sharedata.ShareDataRepository

class CardShareService(private val shareDataRepository: ShareDataRepository) : CardSharer {

    override fun shareCard(cardNumber: String, cardExpire: String) {
        val flowData = shareDataRepository.pelneNiaFlowData ?: return
        shareDataRepository.pelneNiaFlowData = (
            flowData.copy(
                emvCardData = CardDetails(cardNumber, cardExpire)
            )
        )
    }
}
