/*
 * Lazily injected Logger used by the cancel closure for parse failures.
 */
package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class CancelLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
