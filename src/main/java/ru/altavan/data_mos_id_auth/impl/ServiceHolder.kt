/*
 * Gives lazy access to a Koin-injected ClientIdProvider; each new ServiceHolder resolves its own
 * instance on first getService call.
 */
package ru.altavan.data_mos_id_auth.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ServiceHolder : KoinComponent {
    private val serviceLazy: Lazy<ClientIdProvider> = inject()

    fun getService(): ClientIdProvider = serviceLazy.value
}
