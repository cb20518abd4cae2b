/*
 * Draws each rent zone as a polygon whose look depends on the zoom state.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.resources.IdResources
import com.google.maps.android.compose.Polygon
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.google.entity.GoogleRentZone
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

@Composable
internal fun showRentZones(
    state: ZoomState?,
    rentZones: List<GoogleRentZone>
) {
    // True only when rent zones use POLYGON and war fog is NONE, and a null state gives false.
    // Filled zones get the zone colour at 0.3 alpha with a zone-coloured stroke. Otherwise the
    // fill is transparent and only a fog-coloured outline shows.
    val zonesFilled = state?.rentZoneType == MapType.POLYGON && state.warFogType == MapType.NONE

    rentZones.forEach { zone ->
        Polygon(
            points = zone.points,
            fillColor = colorResource(IdResources.zoneColor).copy(
                alpha = if (zonesFilled.not()) 0f else 0.3f
            ),
            strokeColor = colorResource(if (zonesFilled) IdResources.zoneColor else IdResources.fogColor),
            strokeWidth = 5F
        )
    }
}
