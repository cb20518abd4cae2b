package app.deeplink.presentation

import jf.f_2
import ru.altavan.app.deeplink.domain.entity.DeeplinkEvent

/**
 * The events stream never emits null, although the backing state can hold it.
 */
interface DeeplinkEventSource {
    val events: f_2<DeeplinkEvent>
}
