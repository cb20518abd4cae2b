/*
 * Takes a scanned code, drops repeats or codes read out of focus, records and logs it, then
 * resolves its type and passes it to the presenter.
 */
package app.qrscanner

import store.StoreScope
import store.dispatch
import store.update
import qrscan.ScanResult2
import ru.altavan.base_transport.api.entity.BackgroundScreen

internal class SubmitCodeEffect(
    private val identifier: String,
    private val presenter: SollaTraScanPresenter,
) : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        // Ignore a code that was already handled or one read while the scanner is not in focus
        if (store.state.scannedData == identifier || !store.state.isScannerInFocus) return
        // Storing the code before resolving it makes a second read of the same code return early,
        // until ReloadEffect clears scannedData.
        store.update { state.copy(scannedData = identifier) }
        presenter.loggingInteractor.logQrScanned(identifier)

        // Transport codes open the identifier screen as QrScan, powerbank codes go to
        // handleScanResult, and unknown codes vibrate and show the resolver's error.
        when (val result = presenter.qrTypeResolver.resolve(identifier)) {
            is ScanResult2.Transport -> presenter.showIdentifierScreen(result.identifier, BackgroundScreen.QrScan)
            is ScanResult2.Powerbank -> presenter.handleScanResult(result.identifier)
            is ScanResult2.None -> {
                store.dispatch(ScannerEffect.Vibrate)
                presenter.showError(result.errorMessage)
            }
        }
    }
}
