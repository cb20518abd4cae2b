/*
 * Exposes a ClientIdProvider that Koin resolves lazily the first time api is read.
 */
package ru.altavan.data_payment.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApiHolder : KoinComponent {
    val api by inject<ClientIdProvider>()
}
