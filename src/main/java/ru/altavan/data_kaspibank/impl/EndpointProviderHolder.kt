/*
 * Lets code outside Koin get the ClientIdProvider, which Koin resolves lazily on the first read of
 * endpointProvider.
 */
package ru.altavan.data_kaspibank.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class EndpointProviderHolder : KoinComponent {
    val endpointProvider: ClientIdProvider by inject()
}
