/*
 * Lazily resolves a ClientIdProvider from Koin when component is first read.
 */
package ru.altavan.data_subscription.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ComponentHolder: KoinComponent {
    val component: ClientIdProvider by inject<ClientIdProvider>()
}
