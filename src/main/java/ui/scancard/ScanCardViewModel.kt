/*
 * Stores the scanned card's masked number and expiry through the use case, tracks the scan and
 * navigates back; closing alone only navigates back.
 */
package ui.scancard

import app.base.ui.DisposingViewModel
import app.checkout.PaymentScreenView2
import app.nfc.CardInfo
import usecase.ScanCardFragmentUseCase
import ru.telvolin.paysdk.PaySdk

class ScanCardViewModel(
    private val scanCardFragmentUseCase: ScanCardFragmentUseCase,
    private val analyticsUseCase: PaymentScreenView2
) : DisposingViewModel(),  ScanCardView {

    override fun onCardScanned(card: CardInfo) {
        // A null masked number or expiry is saved as an empty string.
        scanCardFragmentUseCase.saveScannedCard(card.getMaskedNumber() ?: "", card.formatExpiry() ?: "")
        analyticsUseCase.trackCardScanned()
        closeScreen()

    }

    override fun closeScreen() {
        PaySdk.getInstance().getNavigationController().navigateBack()
    }

}
