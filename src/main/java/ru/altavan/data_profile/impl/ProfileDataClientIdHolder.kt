/*
 * Exposes a ClientIdProvider that Koin resolves lazily the first time api is read.
 */
package ru.altavan.data_profile.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.auth2.ClientIdProvider

class ProfileDataClientIdHolder : KoinComponent {
    val api: ClientIdProvider by inject()
}
