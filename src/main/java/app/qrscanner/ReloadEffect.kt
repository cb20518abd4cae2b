/*
 * Closes the transport sheet, then clears the scanned code and the selected transport id and sets
 * bottomPadding back to 44.
 */
package app.qrscanner

import store.StoreScope
import store.dispatch
import store.update

internal class ReloadEffect : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        store.dispatch(ScannerEffect.CloseTransportSheet)
        // Clearing scannedData lets SubmitCodeEffect accept the same code again.
        store.update {
            state.copy(
                scannedData = null,
                bottomPadding = 44,
                transportId = null
            )
        }
    }
}
