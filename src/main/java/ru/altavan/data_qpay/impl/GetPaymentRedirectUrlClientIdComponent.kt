/*
 * Looks up a ClientIdProvider from Koin lazily, on the first read of service.
 */
package ru.altavan.data_qpay.impl

import app.auth2.ClientIdProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class GetPaymentRedirectUrlClientIdComponent : KoinComponent {
    val service: ClientIdProvider by inject()
}
