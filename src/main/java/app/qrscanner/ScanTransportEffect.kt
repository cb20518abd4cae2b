/*
 * Loads a transport by the scanned identifier and routes the result. A vibration is dispatched
 * before the lookup starts. On success the presenter's handleTransport takes over. On error the
 * failure is logged, then either the server's message is shown or a generic load error is shown
 * and the scanner finishes.
 */
package app.qrscanner

import api.result.ApiResult
import resources.ResourceIds
import store.StoreScope
import store.dispatch
import ru.altavan.base_transport.api.entity.BackgroundScreen

internal class ScanTransportEffect(
    private val screen: BackgroundScreen,
    private val presenter: SollaTraScanPresenter,
    private val identifier: String,
) : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        store.dispatch(ScannerEffect.Vibrate)

        // A QrScan screen is passed to the lookup as isFromNFC = true, and any other screen is
        // passed as false.
        val isQrScan = screen == BackgroundScreen.QrScan
        presenter.loggingInteractor.logTransportIdReceived(isQrScan, identifier)
        val result = presenter.transportInteractor.getTransportByNfc(identifier, isFromNFC = isQrScan)

        when (result) {
            is ApiResult.ApiResultSuccess -> presenter.handleTransport(result.data, screen)
            is ApiResult.ApiResultError -> {
                presenter.loggingInteractor.logTransportLoadError(
                    error = result.message,
                    customServerExceptionCode = result.customServerExceptionCode,
                    identifier = identifier,
                    isQrScan = isQrScan
                )

                // Show the server message when there is one, otherwise a generic error
                if (result.statusCode != null && !result.message.isNullOrBlank()) {
                    // The message is non-blank here, so the empty-string fallback only satisfies
                    // the nullable type.
                    presenter.showError(result.message ?: "")
                } else {
                    // With no status code or no usable message, the user sees a generic resource
                    // error.
                    store.dispatch(ScannerEffect.ShowErrorMessage(resId = ResourceIds.TRANSPORT_LOAD_ERROR))
                    // Only this branch closes the scanner, and the server-message branch leaves it
                    // open.
                    store.dispatch(ScannerEffect.Finish)
                }
            }
        }
    }
}
