package usecase

import app.card2.CardShareService
import app.sharedata.ShareDataRepository

/** Hands the card the card-scan screens read to the card form of the same session. */
interface ScanCardFragmentUseCase {
    /** The card's number (its digits grouped) and its expiry (MM/yy); either may be empty. */
    fun saveScannedCard(cardNumber: String, expiryDate: String)
}

/** [ScanCardFragmentUseCase] over the session's shared data: the card goes into the flow's data, which fills the card form. */
class ScanCardFragmentUseCaseImpl(private val shareDataRepository: ShareDataRepository) : ScanCardFragmentUseCase {
    override fun saveScannedCard(cardNumber: String, expiryDate: String) {
        CardShareService(shareDataRepository).shareCard(cardNumber, expiryDate)
    }
}
