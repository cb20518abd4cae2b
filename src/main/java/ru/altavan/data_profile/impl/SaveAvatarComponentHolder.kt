/*
 * Resolves ClientIdProvider lazily through Koin, so the lookup happens on the first read of
 * component, not at construction.
 */
package ru.altavan.data_profile.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Получает [ClientIdProvider] из Koin.
 */
class SaveAvatarComponentHolder : KoinComponent {
    private val componentLazy: Lazy<ClientIdProvider> = inject()
    val component: ClientIdProvider
        get() = componentLazy.value
}
