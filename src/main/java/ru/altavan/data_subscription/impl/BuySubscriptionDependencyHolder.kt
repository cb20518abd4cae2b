/*
 * Lazily resolves a ClientIdProvider from Koin the first time dependency is read.
 */
package ru.altavan.data_subscription.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class BuySubscriptionDependencyHolder : KoinComponent {
    val dependency by inject<ClientIdProvider>()
}
