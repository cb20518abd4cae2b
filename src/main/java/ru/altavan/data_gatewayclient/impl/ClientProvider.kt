/*
 * Exposes a ClientIdProvider that is resolved from Koin through ClientLazyInitializer the first
 * time client is read.
 */
package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import app.auth2.ClientIdProvider
import org.koin.mp.KoinPlatformTools

class ClientProvider : KoinComponent {
    val client: ClientIdProvider by lazy(KoinPlatformTools.defaultLazyMode(), ClientLazyInitializer(this, null, null))
}
