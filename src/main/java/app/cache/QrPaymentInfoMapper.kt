/*
 * Converts a PaymentPageResponse into a QrPaymentInfo by delegating to the toFilterRequest
 * extension function, with no state kept.
 */
package app.cache

import app.mapper.toFilterRequest
import payment4.QrPaymentInfo
import nortadex.PaymentPageResponse

/**
 * Mapper for QrPaymentInfo
 */
internal object QrPaymentInfoMapper : (PaymentPageResponse) -> QrPaymentInfo {
    override fun invoke(original: PaymentPageResponse): QrPaymentInfo = original.toFilterRequest()
}
