package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

// Helper to resolve Logger from Koin
class LoggerHolder : KoinComponent {
    /**
     * Resolved lazily from Koin on first access, not on construction.
     */
    private val logger: Logger by inject()

    fun getLogger(): Logger = logger
}
