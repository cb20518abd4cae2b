/*
 * Insurance subscription kinds are parcelable singletons. Each one fixes the resource ids for its
 * icon, price colour, price background and name, so it can travel in a Bundle and its styling can
 * be read straight from its properties.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds

sealed class SubscriptionInsuranceType(
    val iconId: Int,
    val priceColorId: Int,
    val priceBackgroundId: Int,
    val subscriptionNameId: Int
) : Parcelable {

    /**
     * Zero is not a valid Android resource id, so None has no icon or name to load, and its price
     * uses the default colour and background.
     */
    @Parcelize
    data object None : SubscriptionInsuranceType(
        iconId = 0,
        priceColorId = IdResources.defaultPriceColor,
        priceBackgroundId = IdResources.defaultPriceBackground,
        subscriptionNameId = 0
    )

    @Parcelize
    data object Mts : SubscriptionInsuranceType(
        iconId = DrawableResources.mtsIcon,
        priceColorId = IdResources.mtsPriceColor,
        priceBackgroundId = IdResources.mtsPriceBackground,
        subscriptionNameId = ResourceIds.mtsSubscriptionName
    )

    @Parcelize
    data object Plus : SubscriptionInsuranceType(
        iconId = DrawableResources.plusIcon,
        priceColorId = IdResources.plusPriceColor,
        priceBackgroundId = IdResources.plusPriceBackground,
        subscriptionNameId = ResourceIds.plusSubscriptionName
    )
}
