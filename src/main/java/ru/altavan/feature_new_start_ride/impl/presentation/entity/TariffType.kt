/*
 * Describes each ride tariff as a singleton. Each one carries Android string resource ids for its
 * start price, in-ride price and description text, a color resource for its background, and a
 * plain label in tariffLogName. Because the class is sealed, a when over a TariffType value can
 * cover Perminute, Fixed, HourlyFixed and MinutePackage without an else branch.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import app.resources.ColorResources
import resources.ResourceIds

/**
 * afterRidePriceTextId defaults to 0, and only MinutePackage sets it. For the other three tariffs
 * it therefore reads 0 rather than a string id, so check for that before resolving it.
 */
sealed class TariffType(
    @get:StringRes val afterRidePriceTextId: Int = 0,
    @get:StringRes val startPriceTextId: Int,
    @get:StringRes val inRidePriceTextId: Int,
    @get:StringRes val descriptionTextId: Int,
    @get:ColorRes val backgroundColorResId: Int,
    val tariffLogName: String
) {

    data object Perminute : TariffType(
        startPriceTextId = ResourceIds.per_minute_tariff_start_price,
        inRidePriceTextId = ResourceIds.per_minute_tariff_in_ride_price,
        descriptionTextId = ResourceIds.per_minute_tariff_description,
        backgroundColorResId = ColorResources.per_minute_tariff_background,
        tariffLogName = "per-minute",
    )

    data object Fixed : TariffType(
        startPriceTextId = ResourceIds.fixed_tariff_start_price,
        inRidePriceTextId = ResourceIds.fixed_tariff_in_ride_price,
        descriptionTextId = ResourceIds.fixed_tariff_description,
        backgroundColorResId = ColorResources.fixed_tariff_background,
        tariffLogName = "until the battery ran out",
    )

    data object HourlyFixed : TariffType(
        startPriceTextId = ResourceIds.hourly_fixed_tariff_start_price,
        inRidePriceTextId = ResourceIds.hourly_fixed_tariff_in_ride_price,
        descriptionTextId = ResourceIds.hourly_fixed_tariff_description,
        backgroundColorResId = ColorResources.hourly_fixed_tariff_background,
        tariffLogName = "1 hour",
    )

    /**
     * Reuses the per-minute background color, so this tariff and Perminute share one background.
     */
    data object MinutePackage : TariffType(
        afterRidePriceTextId = ResourceIds.minute_package_after_ride_price,
        startPriceTextId = ResourceIds.minute_package_start_price,
        inRidePriceTextId = ResourceIds.minute_package_in_ride_price,
        descriptionTextId = ResourceIds.minute_package_description,
        backgroundColorResId = ColorResources.per_minute_tariff_background,
        tariffLogName = "minute package",
    )
}
