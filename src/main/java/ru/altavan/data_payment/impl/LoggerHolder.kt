package ru.altavan.data_payment.impl

import jg.a_2
import ru.altavan.core_logger.api.Logger

/**
 * The logger is resolved from Koin on first access only, then cached.
 */
class LoggerHolder : a_2 {
    val logger: Logger by lazy(xg.c_2.a.b(), LoggerLookup(this, null, null))
}
