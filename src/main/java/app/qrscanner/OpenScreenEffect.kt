/*
 * Scanner store effect that asks the UI to open the transport sheet for this transport's
 * identifier on the given background screen.
 */
package app.qrscanner

import store.StoreScope
import store.dispatch
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.Transport

internal class OpenScreenEffect(
    private val transport: Transport,
    private val screen: BackgroundScreen,
) : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        // Only an effect is dispatched, and the state is not changed.
        store.dispatch(ScannerEffect.ShowTransportSheet(transport.identifier, screen))
    }
}
