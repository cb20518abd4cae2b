package usecase

import app.sharedata.ScannedCard
import app.sharedata.ShareDataRepository

/** Keeps the card the card-scan screens read, for the card form of the same session. */
interface ScanCardFragmentUseCase {
    /** The card's number as shown (masked) and its expiry (MM/yy); either may be empty. */
    fun saveScannedCard(cardNumber: String, expiryDate: String)
}

/** [ScanCardFragmentUseCase] over the session's shared data. */
class ScanCardFragmentUseCaseImpl(private val shareDataRepository: ShareDataRepository) : ScanCardFragmentUseCase {
    override fun saveScannedCard(cardNumber: String, expiryDate: String) {
        shareDataRepository.scannedCard = ScannedCard(cardNumber, expiryDate)
    }
}
