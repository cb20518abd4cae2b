/*
 * Builds a CardInfo from a PaymentDetailsResponse by delegating to the toOrderRecord extension, so
 * it can be passed as a plain function.
 */
package app.cache

import app.card.CardInfo
import app.mapper.toOrderRecord
import payment.details.PaymentDetailsResponse

/**
 * Mapper for CardInfo
 */
internal object CardInfoMapper : (PaymentDetailsResponse) -> CardInfo {
    override fun invoke(original: PaymentDetailsResponse): CardInfo = original.toOrderRecord()
}
