package app.profile.di

import promocodes.PromoAvailabilityData
import app.util3.DateFormats
import ru.altavan.base_promocodes.api.BelvaNoView
import ru.altavan.data_profile.api.entity.response.BelvaNoCodesResponse

/** Fallback-aware helpers mapping [BelvaNoCodesResponse] to shared promo models. */
internal fun BelvaNoCodesResponse.toPromoAvailability(): PromoAvailabilityData =
    PromoAvailabilityData(isAvailable = isAvailable == true, items = toPromoViews())

/**
 * A null entries list maps to an empty list, so callers never see null.
 */
internal fun BelvaNoCodesResponse.toPromoViews(): List<BelvaNoView> =
    entries?.map { entry ->
        val types = entry.applicationTypes
        // Missing text fields become empty strings, missing counts become 0 and missing flags
        // become false. A null discount of 15 would show as "" rather than "15". Both expiry
        // strings come from validTill, and validTill is also kept raw. An entry with no
        // application types is shown as unavailable for both bikes and powerbanks.
        BelvaNoView(
            id = entry.id.orEmpty(),
            discountPercentage = entry.discountPercentage?.toString().orEmpty(),
            code = entry.promoCode.orEmpty(),
            expirationFull = entry.validTill?.let(DateFormats::formatDayShortMonth).orEmpty(),
            expirationShort = entry.validTill?.let(DateFormats::formatDayMonth).orEmpty(),
            totalUses = entry.numberOfTrips ?: 0,
            remainingUses = entry.unusedTrips ?: 0,
            totalDiscount = entry.unusedAmount?.formatted().orEmpty(),
            maxDiscountForOne = entry.maxDiscountPerPromo?.formatted().orEmpty(),
            maxDiscountPerRide = entry.maxDiscountPerTrip?.formatted().orEmpty(),
            isNearExpiry = entry.isAboutToBurn ?: false,
            isActive = entry.inUse ?: false,
            validTill = entry.validTill,
            isAvailableForBikes = types?.contains(
                BelvaNoCodesResponse.BelvaNoCodes.ApplicationType.Bike,
            ) ?: false,
            isAvailableForPowerbanks = types?.contains(
                BelvaNoCodesResponse.BelvaNoCodes.ApplicationType.Powerbank,
            ) ?: false,
        )
    } ?: emptyList()
