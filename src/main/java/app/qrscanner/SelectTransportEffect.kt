/*
 * Records the chosen transport in the state by storing its identifier and setting bottomPadding to
 * 265. ReloadEffect resets both values.
 */
package app.qrscanner

import store.StoreScope
import store.update
import ru.altavan.base_transport.api.entity.Transport

internal class SelectTransportEffect(
    private val transport: Transport,
) : suspend (StoreScope<QrScannerState, ScannerEffect>) -> Unit {

    override suspend fun invoke(
        store: StoreScope<QrScannerState, ScannerEffect>,
    ) {
        store.update {
            state.copy(
                bottomPadding = 265,
                transportId = transport.identifier
            )
        }
    }
}
