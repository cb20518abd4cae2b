/*
 * Holds map-marker data for an activity, pairing coordinates with transport type and charge; every
 * field is nullable, including lat and lng.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

import ru.altavan.base_transport.api.entity.Charge
import ru.altavan.base_websocket.api.entity.WebsocketActivity

data class ActivityMarker(
    val activityId: String?,
    val transportIdentifier: String?,
    val displayedIdentifier: String?,
    val lat: Double?,
    val lng: Double?,
    val transportType: WebsocketActivity.TransportType?,
    val charge: Charge?,
)
