/*
 * Exposes deeplink events as a flow for consumers to collect.
 */
package app.deeplink.presentation

import kotlinx.coroutines.flow.Flow
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent

interface DeeplinkEventSource {
    val events: Flow<DeeplinkEvent>
}
