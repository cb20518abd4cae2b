/*
 * Resolves a ClientIdProvider lazily from Koin the first time service is read.
 */
package ru.altavan.data_subscription.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.auth2.ClientIdProvider

class ServiceHolder : KoinComponent {

    val service by inject<ClientIdProvider>()
}
