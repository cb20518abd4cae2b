/*
 * Lazily injects a ClientIdProvider from Koin; the cancel closure reads its client ID.
 */
package ru.altavan.data_subscription.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// === Внутренний каркас Koin ===
class CancelKoinHolder : KoinComponent {
    val clientIdProvider: ClientIdProvider by inject()
}
