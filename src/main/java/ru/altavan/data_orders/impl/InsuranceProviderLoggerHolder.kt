/*
 * Resolves a Logger from Koin lazily on first access, after Koin starts.
 */
package ru.altavan.data_orders.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class InsuranceProviderLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
