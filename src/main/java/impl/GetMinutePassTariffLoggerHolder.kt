/*
 * Holds a Logger injected by Koin, fetched only when logger is first used.
 */
package impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class GetMinutePassTariffLoggerHolder : KoinComponent {

    val logger by inject<Logger>()
}
