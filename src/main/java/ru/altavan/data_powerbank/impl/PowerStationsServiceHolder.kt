/*
 * Lazily fetches a ClientIdProvider from Koin's root scope on first use, then caches it.
 */
package ru.altavan.data_powerbank.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools

internal class PowerStationsServiceHolder: KoinComponent {

    /**
     * If resolution throws, nothing is cached and the next call retries.
     */
    private val serviceLazy: Lazy<ClientIdProvider> = lazy(mode = KoinPlatformTools.defaultLazyMode(), initializer = PowerStationsServiceInitializer(this,  null, null))

    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }

}
