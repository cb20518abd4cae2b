/*
 * Defines a MapAction carrying an id, a lat/lng position and an isEmpty flag.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ShowDradaBex(
    val id: String,
    val lat: Double,
    val lng: Double,
    val isEmpty: Boolean
) : MapAction
