package app.qrscanner

import mvi.StoreScope
import mvi.dispatch

internal class ResetEffect : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        // Only dispatches the finish effect and leaves the state untouched.
        store.dispatch(ScannerEffect.FinishEffect)
    }
}
