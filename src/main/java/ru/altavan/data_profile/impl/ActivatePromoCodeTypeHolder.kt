/*
 * Lazily resolves a ClientIdProvider from Koin the first time provider is read, so Koin must be
 * started by then.
 */
package ru.altavan.data_profile.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivatePromoCodeTypeHolder : KoinComponent {
    val provider: ClientIdProvider by inject()
}
