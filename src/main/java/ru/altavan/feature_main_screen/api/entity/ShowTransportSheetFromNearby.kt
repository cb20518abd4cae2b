/*
 * Defines a MapAction with a transportId and a nullable parkingId, and unlike ShowTransportSheet
 * it has no coordinates.
 */
package ru.altavan.feature_main_screen.api.entity

import actions.MapAction

data class ShowTransportSheetFromNearby(
    val transportId: String,
    val parkingId: String?,
) : MapAction
