/*
 * Lazily injects a ClientIdProvider as target, so the lookup happens on first read rather than at
 * construction.
 */
package ru.altavan.data_daily_pass.impl.data

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetAvailablePassesTargetHolder : KoinComponent {
    val target: ClientIdProvider by inject<ClientIdProvider>()
}
