/*
 * Koin component that lazily injects a Logger, resolving it on the first read of logger.
 */
package ru.altavan.data_libverify_auth.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject()
    val logger: Logger get() = loggerLazy.value
}
