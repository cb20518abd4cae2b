package ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity

import androidx.core.graphics.blue
import androidx.core.graphics.green
import androidx.core.graphics.red
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.map.Color
import ru.alneria.sdk.map.Polygon
import ru.alneria.sdk.map.PolygonOptions
import ru.alneria.sdk.map.ZIndex
import ru.altavan.feature_main_screen.map.impl.presentation.entity.LatLng

/**
 * The war-fog polygon: an outer ring over the whole map with each hole cut out of it, filled and
 * outlined with the colour at the given alpha, drawn in the fog band (z-index 7000). Its user data
 * is the id, which is how a tap on it is told apart.
 */
fun getWarFogPolygon(id: String, holes: List<List<LatLng>>, alpha: Int, fillColor: Int): Polygon {
    val outer = listOf(
        GeoPoint(85.0, 90.0), GeoPoint(85.0, 0.1), GeoPoint(85.0, -90.0), GeoPoint(85.0, -179.9),
        GeoPoint(0.0, -179.9), GeoPoint(-85.0, -179.9), GeoPoint(-85.0, -90.0), GeoPoint(-85.0, 0.1),
        GeoPoint(-85.0, 90.0), GeoPoint(-85.0, 179.9), GeoPoint(0.0, 179.9), GeoPoint(85.0, 179.9),
    )
    val color = Color(fillColor.red, fillColor.green, fillColor.blue, alpha)
    return Polygon(
        PolygonOptions(
            contours = listOf(outer) + holes.map { hole -> hole.map { GeoPoint(it.latitude, it.longitude) } },
            color = color,
            strokeColor = color,
            userData = id,
            zIndex = ZIndex(value = 7000),
        )
    )
}
