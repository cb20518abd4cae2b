/*
 * Lists the subscription kinds that style a price, each giving an optional icon and price colour
 * resource id, where null means there is none.
 */
package ru.altavan.feature_new_start_ride.impl.presentation.entity

import app.resources.DrawableResources
import app.resources.IdResources

sealed class SubscriptionType(
    val iconId: Int? = null,
    val priceColorId: Int? = null
) {

    /**
     * None keeps both defaults, so it has neither an icon nor a price colour.
     */
    data object None : SubscriptionType()

    data object Mts : SubscriptionType(
        iconId = DrawableResources.mtsIcon,
        priceColorId = IdResources.mtsPriceColor,
    )

    data object Plus : SubscriptionType(
        iconId = DrawableResources.plusIcon,
        priceColorId = IdResources.plusPriceColor,
    )

    /**
     * Belverex has a price colour but deliberately no icon.
     */
    data object Belverex : SubscriptionType(
        iconId = null,
        priceColorId = IdResources.belverexPriceColor,
    )

    data object Daily : SubscriptionType(
        iconId = DrawableResources.dailyIcon,
        priceColorId = IdResources.dailyPriceColor,
    )
}
