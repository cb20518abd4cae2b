package ru.alneria.sdk.map

import ru.alneria.sdk.LevelId
import ru.alneria.sdk.Meter
import ru.alneria.sdk.coordinates.GeoPoint

/**
 * Circle options.
 */
public data class CircleOptions(
    /** @return circle position gps coordinate */
    val position: GeoPoint,
    /** @return circle radius in meters */
    val radius: Meter,

    /** @return circle color */
    val color: Color = Color(),
    /** @return circle stroke width  */
    val strokeWidth: LogicalPixel = LogicalPixel(0f),
    /** @return circle stroke color  */
    val strokeColor: Color = Color(),
    /** @return Circle stroke dash and gap widths. */
    val dashedStrokeOptions: DashedStrokeCircleOptions? = null,
    /** @return visibility of the map object */
    val visible: Boolean = true,
    /** @return associated user data */
    val userData: Any? = null,
    /** @return z-index of the map object */
    val zIndex: ZIndex = ZIndex(0),
    /** @return level identifier for map object */
    val levelId: LevelId? = null,
) {
    /**
     * The defaults give a visible black circle with zero stroke width at z-index 0 and no level;
     * only position and radius must be given.
     */
    public companion object
}
