package ru.altavan.data_gatewayclient.impl

import jg.a_2
import ru.altavan.core_logger.api.Logger
import xg.c_2

/**
 * Exposes a Logger resolved lazily from Koin on first access.
 */
class LoggerProvider : a_2 {
    val logger: Logger by lazy(c_2.b(), LoggerLazyInitializer(this, null, null))
}
