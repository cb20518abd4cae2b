/*
 * Looks up a ClientIdProvider in Koin only on the first getService call, then returns that same
 * instance each time after.
 */
package ru.altavan.data_zones.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LowSpeedZoneDetailsServiceHolder : KoinComponent {
    private val serviceLazy = inject<ClientIdProvider>()
    fun getService(): ClientIdProvider = serviceLazy.value
}
