/*
 * Bundles the settings for drawing a polyline: its points, width, color, erased part, optional
 * dashed or gradient styling, visibility, user data, z-index and level.
 */
package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.coordinates.GeoPoint

public data class PolylineOptions(
    val points: List<GeoPoint>,
    val width: LogicalPixel = LogicalPixel(1f),
    val color: Color = Color(),
    val erasedPart: Double = 0.0,
    val dashedPolylineOptions: DashedPolylineOptions? = null,
    val gradientPolylineOptions: GradientPolylineOptions? = null,
    val visible: Boolean = true,
    val userData: Any? = null,
    val zIndex: ZIndex = ZIndex(0),
    val levelId: LevelId? = null,
) {
    internal companion object
}
