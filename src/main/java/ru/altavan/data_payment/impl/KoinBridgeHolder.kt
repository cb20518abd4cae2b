package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

/**
 * The provider is looked up in Koin on first read of koinBridge.
 */
class KoinBridgeHolder : KoinComponent {
    val koinBridge: ClientIdProvider by lazy(KoinPlatformTools.defaultLazyMode(), KoinBridgeLookup(this, null, null))
}
