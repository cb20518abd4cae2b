/*
 * Gives lazy access to a ClientIdProvider resolved from Koin.
 */
package ru.altavan.data_gatewayclient.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class AppsFlyerServiceHolder : KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()
    /**
     * Resolution happens on the first read, so Koin must be started before then.
     */
    val service get() = serviceLazy.value
}
