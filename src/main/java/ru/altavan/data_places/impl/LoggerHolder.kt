/*
 * Gives Koin-injected access to the Logger from plain, non-injected code in this package.
 */
package ru.altavan.data_places.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

@PublishedApi
internal class LoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
