/*
 * Gives this package its own access to the ClientIdProvider from Koin.
 */
package ru.altavan.data_bonuses.impl.data.getBonuses

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApiHolder : KoinComponent {

    private val apiLazy: Lazy<ClientIdProvider> = inject<ClientIdProvider>()

    /**
     * Koin resolves the provider only here, on the first call, and then reuses the result.
     */
    fun getApi(): ClientIdProvider = apiLazy.value
}
