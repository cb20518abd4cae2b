/*
 * Converts the response2 PaymentInfo, imported as ResponsePaymentInfo, into
 * app.payment.info.PaymentInfo by delegating to the toPaymentInfo extension.
 */
package app.cache

import app.mapper.toPaymentInfo
import app.payment.info.PaymentInfo
import app.payment.response2.PaymentInfo as ResponsePaymentInfo

/**
 * Mapper for PaymentInfo
 */
internal object PaymentInfoMapper : (ResponsePaymentInfo) -> PaymentInfo {
    override fun invoke(original: ResponsePaymentInfo): PaymentInfo = original.toPaymentInfo()
}
