package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import jg.a_2

/**
 * The provider is looked up in Koin on first read of service.
 */
class KoinBridgeHolder : a_2 {
    val service: ClientIdProvider by lazy(xg.c_2.a.b(), KoinBridgeLookup(this, null, null))
}
