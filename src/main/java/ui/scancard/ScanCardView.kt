/*
 * Actions the scan screen forwards to its view model.
 */
package ui.scancard

import app.nfc.CardInfo

interface ScanCardView {
    fun onCardScanned(card: CardInfo)

    fun closeScreen()
}
