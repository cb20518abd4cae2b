package app.qrscanner

import store.StoreScope
import store.dispatch

/**
 * Shows the error text, then lets the scanner accept a code again.
 */
internal class ActionDispatchLambda(
    private val message: String,
    private val scannerViewModel: SollaTraScanPresenter,
) : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        store.dispatch(ScannerEffect.ShowError(message))
        scannerViewModel.dismissDialog()
    }
}
