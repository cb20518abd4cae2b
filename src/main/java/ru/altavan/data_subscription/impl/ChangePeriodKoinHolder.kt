/*
 * Holds a ClientIdProvider resolved from Koin lazily, on first property access.
 */
package ru.altavan.data_subscription.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ChangePeriodKoinHolder : KoinComponent {
    val clientIdProvider: ClientIdProvider by inject()
}
