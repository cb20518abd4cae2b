/*
 * Holds a ClientIdProvider injected by Koin, fetched only when service is first used.
 */
package impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetMinutePassTariffServiceHolder : KoinComponent {

    val service by inject<ClientIdProvider>()
}
