/*
 * Exposes a ClientIdProvider, injected lazily from Koin on first read of resolver.
 */
package ru.altavan.data_profile.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

internal class ResolverHolder : KoinComponent {

    val resolver: ClientIdProvider by inject()
}
