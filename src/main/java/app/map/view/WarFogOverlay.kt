/*
 * Covers the map with one translucent fog polygon whose holes leave the given areas clear, and
 * reports a tap on the fog to the caller.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import app.resources.IdResources
import com.google.android.gms.maps.model.Dash
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Polygon
import ru.altavan.base_zones.api.entity.ZoneType
import ru.altavan.data_zones.api.entity.GeneralZonesResponse
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.MapType
import ru.altavan.feature_main_screen.map.impl.zone.domain.entity.ZoomState

/**
 * The outer ring's vertices run along latitudes ±85 and longitudes ±179.9, with consecutive points
 * at most 90 degrees of longitude apart. A tap reports ZoneType.WAR_FOG_ZONE with no general zone
 * id and the DEFAULT schedule type.
 */
@Composable
internal fun showWarFog(
    warFogHoles: List<List<LatLng>>,
    state: ZoomState?,
    onZoneClicked: (
        zoneId: String,
        warnType: ZoneType,
        generalZonesId: Long?,
        scheduleType: GeneralZonesResponse.ScheduleType
    ) -> Unit
) {
    val holes = warFogHoles

    // The polygon is always added. Without the POLYGON fog type or without any hole it is drawn at
    // alpha 0, yet it stays clickable.
    val showPolygon = state?.warFogType == MapType.POLYGON && holes.isNotEmpty()
    val fillColor = colorResource(IdResources.fogColor)
    // The same alpha applies to both fill and stroke, so the fog's edge and area appear and vanish
    // together.
    val alpha = if (showPolygon) 0.25f else 0f

    // Outer ring spans the whole map; the holes are cut out of it.
    Polygon(
        points = arrayListOf(
            LatLng(85.0, 90.0),
            LatLng(85.0, 0.1),
            LatLng(85.0, -90.0),
            LatLng(85.0, -179.9),
            LatLng(0.0, -179.9),
            LatLng(-85.0, -179.9),
            LatLng(-85.0, -90.0),
            LatLng(-85.0, 0.1),
            LatLng(-85.0, 90.0),
            LatLng(-85.0, 179.9),
            LatLng(0.0, 179.9),
            LatLng(85.0, 179.9)
        ),
        holes = holes,
        fillColor = fillColor.copy(alpha = alpha),
        strokeColor = fillColor.copy(alpha = alpha),
        strokePattern = listOf(Dash(0f), Gap(0f)),
        strokeWidth = 5F,
        clickable = true,
        onClick = {
            onZoneClicked(
                "",
                ZoneType.WAR_FOG_ZONE,
                null,
                GeneralZonesResponse.ScheduleType.DEFAULT
            )
        }
    )
}
