/*
 * Koin component that lazily injects a ClientIdProvider, resolved on the first read of service;
 * ProceedAuthCoroutine reads it for its error fallback.
 */
package ru.altavan.data_libverify_auth.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.auth2.ClientIdProvider

class ServiceHolder : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> = inject()
    val service: ClientIdProvider get() = serviceLazy.value
}
