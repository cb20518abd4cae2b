/*
 * Exposes a Logger that Koin resolves lazily the first time logger is read.
 */
package ru.altavan.data_profile.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class ParkingWarningLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
