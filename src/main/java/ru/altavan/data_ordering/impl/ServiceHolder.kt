/*
 * Koin component that lazily resolves a ClientIdProvider, doing the lookup only when service is
 * first read.
 */
package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ServiceHolder : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> = inject()
    val service: ClientIdProvider get() = serviceLazy.value
}
