/*
 * Map screen events as a sealed hierarchy, so a `when` over MapEvent can cover every case without
 * an else branch.
 */
package city.map

import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.feature_main_screen.map.impl.presentation.entity.Projection

sealed class MapEvent {
    data object OnCreate : MapEvent()
    data object OnNearbyTransportsClick : MapEvent()
    data object OnMapViewLoaded : MapEvent()
    data object OnHideFreeTransports : MapEvent()
    data object OnShowFreeTransports : MapEvent()
    data class OnTransportsClicked(
        val id: String,
        val referralCode: String?,
        val backgroundScreen: BackgroundScreen
    ) : MapEvent()
    /**
     * The click carries the parking's coordinates and an isEmpty flag along with its id.
     */
    data class OnParkingClicked(val id: String, val lat: Double, val lng: Double, val isEmpty: Boolean) : MapEvent()
    data object OnOthersLabelClicked : MapEvent()
    /**
     * A camera move, flagged by whether a user gesture caused it; the projection may be null.
     */
    data class OnPositionChange(
        val isUserGestureMoved: Boolean,
        val lat: Double,
        val lng: Double,
        val zoom: Float,
        val visibleRadius: Double,
        val projection: Projection?
    ) : MapEvent()
}
