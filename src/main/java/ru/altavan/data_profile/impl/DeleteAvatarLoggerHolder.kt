/*
 * Lazily fetches a Logger from Koin's global container on first read of logger.
 */
package ru.altavan.data_profile.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class DeleteAvatarLoggerHolder : KoinComponent {
    val logger: Logger by inject()
}
