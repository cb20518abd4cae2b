/*
 * Lazily resolves the Logger from Koin the first time logger is read.
 */
package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

internal class CanFreezeSubscriptionLoggerHolder : KoinComponent {
    val logger by inject<Logger>()
}
