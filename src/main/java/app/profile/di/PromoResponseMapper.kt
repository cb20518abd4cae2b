/*
 * Converts the promo-code response into the shared domain and view models and replaces each
 * missing field with a neutral default. Availability is true only when the flag is exactly true,
 * so a null flag reads as false. toPromoAvailability builds its entries with toPromoViews, so both
 * produce the same list for the same response.
 */
package app.profile.di

import promocode3.DiscountPromocodesDomain
import app.util3.DateFormats
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse

/** Fallback-aware helpers mapping [BelvaNoCodesResponse] to shared promo models. */
internal fun BelvaNoCodesResponse.toPromoAvailability(): DiscountPromocodesDomain =
    DiscountPromocodesDomain(isAvailable = isAvailable == true, entries = toPromoViews())

/**
 * A null entries list yields an empty list, and each entry maps one to one, so count and order
 * follow the response. For example, a null numberOfTrips gives amountRides 0, and a
 * discountPercentage of 15 gives "15".
 */
internal fun BelvaNoCodesResponse.toPromoViews(): List<BelvaNoView> =
    entries?.map { entry ->
        val types = entry.applicationTypes
        // validTill is kept raw beside its two formatted strings. The Bike application type sets
        // the transport flag and Powerbank sets isTelsaTia, so an entry listing both types sets
        // both flags, while missing types set neither.
        BelvaNoView(
            id = entry.id.orEmpty(),
            discountPercentage = entry.discountPercentage?.toString().orEmpty(),
            promoCode = entry.promoCode.orEmpty(),
            expirationDate = entry.validTill?.let { with(DateFormats) { it.formatDayShortMonth() } }.orEmpty(),
            expirationDateShort = entry.validTill?.let { with(DateFormats) { it.formatDayMonth() } }.orEmpty(),
            amountRides = entry.numberOfTrips ?: 0,
            unusedRides = entry.unusedTrips ?: 0,
            unusedAmount = entry.unusedAmount?.displayValue.orEmpty(),
            totalAmount = entry.maxDiscountPerPromo?.displayValue.orEmpty(),
            rentLimitAmount = entry.maxDiscountPerTrip?.displayValue.orEmpty(),
            isBurn = entry.isAboutToBurn ?: false,
            inUse = entry.inUse ?: false,
            validTill = entry.validTill,
            isTransportPromo = types?.contains(
                BelvaNoCodesResponse.BelvaNoCodes.ApplicationType.Bike,
            ) ?: false,
            isTelsaTia = types?.contains(
                BelvaNoCodesResponse.BelvaNoCodes.ApplicationType.Powerbank,
            ) ?: false,
        )
    } ?: emptyList()
