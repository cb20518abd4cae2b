package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Gives non-Koin code a Logger resolved from Koin on first access.
 */
class LoggerHolder : KoinComponent {

    val logger by inject<Logger>()
}
