/*
 * Marks the scanner as in focus, which SubmitCodeEffect needs before it accepts any code.
 */
package app.qrscanner

import store.StoreScope
import store.update

internal class SetLoadingEffect : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        store.update { state.copy(isScannerInFocus = true) }
    }
}
