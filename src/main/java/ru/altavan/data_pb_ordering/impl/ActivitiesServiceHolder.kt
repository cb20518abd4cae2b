/*
 * Holds a ClientIdProvider that Koin resolves lazily, on the first read of service.
 */
package ru.altavan.data_pb_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ActivitiesServiceHolder : KoinComponent {

    val service: ClientIdProvider by inject()
}
