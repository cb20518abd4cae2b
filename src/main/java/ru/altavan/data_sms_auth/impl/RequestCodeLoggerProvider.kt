/*
 * Exposes a Koin-injected Logger, resolved lazily the first time getLogger is called.
 */
package ru.altavan.data_sms_auth.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.altavan.core_logger.api.Logger

class RequestCodeLoggerProvider: KoinComponent {
    private val messages by inject<Logger>()

    fun getLogger(): Logger = messages
}
