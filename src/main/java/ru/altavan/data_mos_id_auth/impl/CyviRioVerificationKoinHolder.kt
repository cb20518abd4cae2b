/*
 * Gives access to a ClientIdProvider from Koin, resolved lazily on the first getService call.
 */
package ru.altavan.data_mos_id_auth.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class CyviRioVerificationKoinHolder : KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()

    fun getService(): ClientIdProvider = serviceLazy.value
}
