/*
 * Sealed set of map events, each an immutable value, so a when over MapEvent can be exhaustive
 * without an else branch.
 */
package app.map.mvi

import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker

sealed class MapEvent {

    data object OnCreate : MapEvent()

    /**
     * Bundles the centre coordinates, zoom and visible radius so that one event describes the
     * whole viewport.
     */
    data class OnPositionChange(
        val lat: Double,
        val lng: Double,
        val zoom: Float,
        val visibleRadius: Double,
    ) : MapEvent()

    data class OnSollaTraClicked(val sollaTraId: String) : MapEvent()

    data class OnPromoMarkerClick(val promoMarker: PromoMarker) : MapEvent()
}
