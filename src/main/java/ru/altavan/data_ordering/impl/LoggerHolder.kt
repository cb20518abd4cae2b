/*
 * Koin component that lazily injects a Logger; resolution happens on the first read of logger.
 */
package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class LoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject()
    val logger: Logger get() = loggerLazy.value
}
