/*
 * Defines a MapAction with a transport id, a referralCode that may be null, a BackgroundScreen and
 * a lat/lng position that must be given; as a data class, two instances are equal when all five
 * values match.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction
import ru.altavan.base_transport.api.entity.BackgroundScreen

data class ShowTransportSheet(
    val transportId: String,
    val referralCode: String?,
    val backgroundScreen: BackgroundScreen,
    val lat: Double,
    val lng: Double
) : MapAction
