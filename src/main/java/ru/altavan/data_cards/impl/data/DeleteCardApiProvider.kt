package ru.altavan.data_cards.impl.data

import app.auth2.ClientIdProvider
import koin.KoinComponent
import koin.inject

/**
 * Resolves ClientIdProvider from Koin lazily when api is first read.
 */
class DeleteCardApiProvider : KoinComponent {
    val api by inject<ClientIdProvider>()
}
