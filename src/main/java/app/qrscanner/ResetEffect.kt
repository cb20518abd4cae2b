/*
 * Closes the scanner by dispatching Finish, and leaves the state unchanged.
 */
package app.qrscanner

import store.StoreScope
import store.dispatch

internal class ResetEffect : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        store.dispatch(ScannerEffect.Finish)
    }
}
