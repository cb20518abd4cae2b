/*
 * Places one flat marker for each promo entry at its coordinates, all with the same powerbank
 * promo icon and z-index 4, and forwards taps to the caller.
 */
package app.map.view

import app.map.icons.MapIconUtils
import app.map.icons.MarkerIconFactory
import androidx.compose.runtime.Composable
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import ru.altavan.feature_main_screen.map.impl.presentation.entity.PromoMarker
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

@Composable
internal fun showPromoMarkers(
    rawMapStore: MarkerIconFactory,
    state: ZoomState?,
    promoMarkers: List<PromoMarker>,
    iconUtils: MapIconUtils,
    onPromoMarkerClick: (PromoMarker) -> Unit
) {
    // A null zoom state hides the promos just as a false visibility flag does.
    if (state == null || !state.isPromoMarkerVisible) return

    promoMarkers.forEach { marker ->
        val position = LatLng(marker.lat, marker.lng)
        // Returning true from onClick marks the tap as handled, so the map's default marker click
        // behaviour does not run.
        Marker(
            state = MarkerState(position = position),
            anchor = iconUtils.markerTag(),
            flat = true,
            icon = rawMapStore.powerbankPromoIcon(),
            zIndex = 4f,
            onClick = {
                onPromoMarkerClick(marker)
                true
            }
        )
    }
}
