/*
 * Exposes a ClientIdProvider, resolved lazily from Koin on first read.
 */
package ru.altavan.data_abonements.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ScopedServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
