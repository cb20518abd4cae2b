/*
 * Hands out the Koin-bound ClientIdProvider, resolving it lazily when getMessages first reads it.
 */
package ru.altavan.data_sms_auth.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AuthMessageProvider: KoinComponent {
    private val messagesLazy = inject<ClientIdProvider>()

    fun getMessages(): ClientIdProvider = messagesLazy.value
}
