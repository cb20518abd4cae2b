package ru.altavan.data_pix_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools

/**
 * Koin component that lazily resolves a [ClientIdProvider].
 */
class LastPaymentsServiceProvider : KoinComponent {

    /**
     * Resolution is deferred until first use, so Koin must be started before getService is called,
     * not before construction.
     */
    private val serviceLazy: Lazy<ClientIdProvider> = lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolved from the component's own scope if it has one, else from the root scope
        get<ClientIdProvider>()
    }

    /**
     * Every call returns the same instance, resolved once on first access.
     */
    fun getService(): ClientIdProvider {
        return serviceLazy.value
    }

}
