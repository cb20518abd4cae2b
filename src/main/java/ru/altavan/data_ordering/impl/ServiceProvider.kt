/*
 * Supplies a ClientIdProvider that Koin resolves lazily on the first read of service.
 */
package ru.altavan.data_ordering.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.auth2.ClientIdProvider

class ServiceProvider : KoinComponent {
    val service: ClientIdProvider by inject()
}
