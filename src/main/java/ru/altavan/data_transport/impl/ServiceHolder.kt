/*
 * Resolves a ClientIdProvider from Koin lazily; the lookup runs on the first getService call and
 * is then reused.
 */
package ru.altavan.data_transport.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceHolder : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> = inject<ClientIdProvider>()
    fun getService(): ClientIdProvider = serviceLazy.value
}
