/*
 * Lazily fetches a ClientIdProvider from Koin the first time service is read.
 */
package ru.altavan.data_payme.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class CheckPaymentStatusServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
