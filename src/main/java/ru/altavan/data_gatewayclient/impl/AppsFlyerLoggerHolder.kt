/*
 * Gives lazy access to a Logger resolved from Koin.
 */
package ru.altavan.data_gatewayclient.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class AppsFlyerLoggerHolder : KoinComponent {
    private val loggerLazy = inject<Logger>()
    /**
     * The first read resolves the Logger, and later reads reuse that instance.
     */
    val logger get() = loggerLazy.value
}
