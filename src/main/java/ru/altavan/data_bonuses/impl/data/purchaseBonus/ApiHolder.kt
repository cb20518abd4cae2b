/*
 * Supplies the ClientIdProvider from Koin to code in this package.
 */
package ru.altavan.data_bonuses.impl.data.purchaseBonus

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ApiHolder : KoinComponent {

    private val apiLazy: Lazy<ClientIdProvider> = inject<ClientIdProvider>()

    /**
     * The Lazy resolves the provider the first time this runs and returns that instance
     * afterwards.
     */
    fun getApi(): ClientIdProvider = apiLazy.value
}
