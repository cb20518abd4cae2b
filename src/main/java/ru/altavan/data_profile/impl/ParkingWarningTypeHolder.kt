package ru.altavan.data_profile.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Gives the repository's error path the ClientIdProvider from Koin, looked up on first use.
 */
class ParkingWarningTypeHolder : KoinComponent {
    private val errorProviderLazy: Lazy<ClientIdProvider> = inject()

    fun getErrorProvider(): ClientIdProvider = errorProviderLazy.value
}
