/*
 * Gives Koin-injected access to the ClientIdProvider from plain, non-injected code in this
 * package.
 */
package ru.altavan.data_places.impl

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.auth2.ClientIdProvider

@PublishedApi
internal class ResourceProviderHolder : KoinComponent {
    val provider: ClientIdProvider by inject()
}
