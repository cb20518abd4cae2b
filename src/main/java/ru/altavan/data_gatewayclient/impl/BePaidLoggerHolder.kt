package ru.altavan.data_gatewayclient.impl

import jg.KoinComponent

import ru.altavan.core_logger.api.Logger

import xg.KoinLazyMode

/**
 * Holds a Logger that is resolved through Koin on first use, not at construction.
 */
internal class BePaidLoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> =
        lazy(KoinLazyMode.defaultLazyMode(), BePaidLoggerInitializer(this, null, null))

    fun getLogger(): Logger = loggerLazy.value
}
