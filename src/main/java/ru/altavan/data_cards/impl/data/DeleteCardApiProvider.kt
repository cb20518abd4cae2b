/*
 * Resolves a ClientIdProvider from Koin lazily, on the first read of api.
 */
package ru.altavan.data_cards.impl.data

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class DeleteCardApiProvider : KoinComponent {
    val api by inject<ClientIdProvider>()
}
