/*
 * Exposes a ClientIdProvider, resolved lazily from Koin when service is first read.
 */
package ru.altavan.data_abonements.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CustomerScopedServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
