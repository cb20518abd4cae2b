/*
 * Resolves the Logger lazily through Koin; the lookup happens on the first read of logger.
 */
package ru.altavan.data_profile.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

/**
 * Получает логгер из Koin.
 */
class SaveAvatarLoggerHolder : KoinComponent {
    private val loggerLazy: Lazy<Logger> = inject()
    val logger: Logger
        get() = loggerLazy.value
}
