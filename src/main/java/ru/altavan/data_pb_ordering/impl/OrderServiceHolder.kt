/*
 * Holds a ClientIdProvider fetched through Koin's lazy inject when service is first accessed.
 */
package ru.altavan.data_pb_ordering.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OrderServiceHolder : KoinComponent {

    val service: ClientIdProvider by inject()
}
