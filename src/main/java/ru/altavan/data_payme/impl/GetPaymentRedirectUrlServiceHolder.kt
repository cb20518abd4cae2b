/*
 * Supplies a ClientIdProvider that is looked up in Koin lazily, when service is first read.
 */
package ru.altavan.data_payme.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetPaymentRedirectUrlServiceHolder : KoinComponent {
    val service: ClientIdProvider by inject()
}
