/*
 * Holds a Logger that Koin injects lazily on first property read.
 */
package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class ChangePeriodLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
