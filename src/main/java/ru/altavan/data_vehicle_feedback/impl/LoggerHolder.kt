/*
 * Resolves a Logger from Koin lazily, on the first getLogger call of each holder instance.
 */
package ru.altavan.data_vehicle_feedback.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class LoggerHolder : KoinComponent {
    private val logger = inject<Logger>()

    fun getLogger(): Logger {
        return logger.value
    }
}
