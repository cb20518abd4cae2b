package app.qrscanner

import kotlinx.coroutines.delay
import store.StoreScope
import store.update

/**
 * After a short pause, forgets the last scanned code, so the same code is accepted again once the
 * dialog or sheet it opened has gone.
 */
internal class DelayedStateUpdateLambda : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        delay(1000L)
        store.update { state.copy(scannedData = null) }
    }
}
