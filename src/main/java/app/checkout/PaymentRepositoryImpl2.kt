/*
 * Implements PaymentMarker and keeps a PaymentApi and a ShareDataRepository in private fields; it
 * declares no methods of its own.
 */
package app.checkout

import app.payment.api2.PaymentApi
import app.sharedata.ShareDataRepository

internal class PaymentRepositoryImpl2(
    paySdkCoreRepository: PaymentApi,
    shareDataRepository: ShareDataRepository,
) : PaymentMarker {
    private val coreRepository = paySdkCoreRepository
    private val shareDataRepository = shareDataRepository
}
