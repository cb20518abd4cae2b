/*
 * Exposes a Logger from Koin, resolved lazily the first time logger is read.
 */
package impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class BuyLorroDorLoggerHolder : KoinComponent {

    val logger by inject<Logger>()
}
