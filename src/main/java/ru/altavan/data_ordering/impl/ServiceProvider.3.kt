package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gives non-injected code access to the ClientIdProvider bound in Koin, resolved lazily on first
 * use.
 */
class ServiceProvider : KoinComponent {
    val service: ClientIdProvider by inject()
}
