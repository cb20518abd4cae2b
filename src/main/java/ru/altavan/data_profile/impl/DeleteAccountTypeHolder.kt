/*
 * Lazily resolves a ClientIdProvider from Koin on first access to provider, not at construction.
 */
package ru.altavan.data_profile.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeleteAccountTypeHolder : KoinComponent {
    val provider: ClientIdProvider by inject()
}
