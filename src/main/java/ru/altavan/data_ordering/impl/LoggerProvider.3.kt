package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Gives non-injected code access to the Logger bound in Koin, resolved lazily on first use.
 */
class LoggerProvider : KoinComponent {

    val logger: Logger by inject()
}
