/*
 * Converts an OfferWrapper into an OfferHolder by delegating to the toSettings extension function.
 */
package app.cache

import app.mapper.toSettings
import app.offer.OfferHolder
import app.offer2.OfferWrapper

/**
 * Mapper for OfferHolder
 */
internal object OfferHolderMapper : (OfferWrapper) -> OfferHolder {
    override fun invoke(original: OfferWrapper): OfferHolder = original.toSettings()
}
