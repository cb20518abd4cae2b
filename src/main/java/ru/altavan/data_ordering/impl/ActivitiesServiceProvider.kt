/*
 * Lazily resolves a ClientIdProvider from Koin the first time service is read.
 */
package ru.altavan.data_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivitiesServiceProvider : KoinComponent {
    val service: ClientIdProvider by inject()
}
