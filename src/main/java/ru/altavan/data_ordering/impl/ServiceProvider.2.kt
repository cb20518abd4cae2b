package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gives non-Koin code access to the injected ClientIdProvider.
 */
internal class ServiceProvider : KoinComponent {
    val service: ClientIdProvider by inject()
}
