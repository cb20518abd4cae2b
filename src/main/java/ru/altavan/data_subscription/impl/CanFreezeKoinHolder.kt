/*
 * Exposes a ClientIdProvider that Koin resolves lazily, on first access of the property.
 */
package ru.altavan.data_subscription.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

// === Внутренний каркас Koin ===
class CanFreezeKoinHolder : KoinComponent {
    val clientIdProvider: ClientIdProvider by inject()
}
