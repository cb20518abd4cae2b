/*
 * Defines a MapAction naming a sollaTraId together with a lat/lng position that must be given.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ShowNearestSollaTraSheet(
    val sollaTraId: String,
    val lat: Double,
    val lng: Double,
) : MapAction
