/*
 * Builds a CashbackOffer from a PromoConfig2 by delegating to the toAmountInfo extension function.
 */
package app.cache

import app.mapper.toAmountInfo
import app.payment2.CashbackOffer
import app.promo2.PromoConfig2

/**
 * Mapper for CashbackOffer
 */
internal object CashbackOfferMapper : (PromoConfig2) -> CashbackOffer {
    override fun invoke(original: PromoConfig2): CashbackOffer = original.toAmountInfo()
}
