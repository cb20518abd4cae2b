package ru.altavan.data_gatewayclient.impl

import jg.a_2
import app.auth2.ClientIdProvider
import xg.c_2

/**
 * Exposes a ClientIdProvider resolved lazily from Koin, used for the default error message.
 */
class ClientProvider : a_2 {
    val client: ClientIdProvider by lazy(c_2.b(), ClientLazyInitializer(this, null, null))
}
