/*
 * Holds a ClientIdProvider obtained lazily from the Koin container.
 */
package ru.altavan.data_mts_auth.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class KoinServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
