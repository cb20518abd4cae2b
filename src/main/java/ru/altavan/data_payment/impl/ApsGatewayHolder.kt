/*
 * Resolves a ClientIdProvider from Koin on the first getGateway call, then reuses it.
 */
package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApsGatewayHolder : KoinComponent {
    private val gatewayLazy: Lazy<ClientIdProvider> = inject()
    fun getGateway(): ClientIdProvider = gatewayLazy.value
}
