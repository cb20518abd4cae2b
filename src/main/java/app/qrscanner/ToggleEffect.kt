/*
 * Flips isFlashing each time it runs, so two runs restore the starting value.
 */
package app.qrscanner

import store.StoreScope
import store.update

internal class ToggleEffect : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        store.update { state.copy(isFlashing = !state.isFlashing) }
    }
}
