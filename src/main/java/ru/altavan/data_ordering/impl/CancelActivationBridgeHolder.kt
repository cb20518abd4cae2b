/*
 * Exposes a Koin-provided ClientIdProvider; Koin must hold that definition before bridge is first
 * read, and later reads reuse it.
 */
package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class CancelActivationBridgeHolder : KoinComponent {
    // Resolved from Koin on first access
    private val bridgeLazy = inject<ClientIdProvider>()
    val bridge: ClientIdProvider
        get() = bridgeLazy.value
}
