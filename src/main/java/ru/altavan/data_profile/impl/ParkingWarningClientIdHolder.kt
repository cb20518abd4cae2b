package ru.altavan.data_profile.impl

import jg.KoinComponent
import jg.inject
import app.auth2.ClientIdProvider

/**
 * Resolves ClientIdProvider from Koin lazily, on the first access to api.
 */
class ParkingWarningClientIdHolder : KoinComponent {
    val api: ClientIdProvider by inject()
}
