package ru.altavan.data_pix_payment.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.mp.KoinPlatformTools
import ru.altavan.core_logger.api.Logger

/**
 * Koin component that lazily resolves a [Logger].
 */
class CreateLoggerProvider : KoinComponent {

    /**
     * Resolution is deferred until first use, so the Koin graph must be started before getLogger
     * is called, not before construction.
     */
    private val loggerLazy: Lazy<Logger> = lazy(KoinPlatformTools.defaultLazyMode()) {
        // Resolved from the component's own scope if it has one, else from the root scope
        get<Logger>()
    }
    /**
     * Every call returns the same instance, resolved once on first access.
     */
    fun getLogger(): Logger {
        return loggerLazy.value
    }
}
