package ru.alneria.sdk.map

import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * Информация обо объекте, отображённом на карте.
 *
 * @param closestViewportPoint Точка на поверхности *объекта* в *экранных* координатах, ближайшая
 *   к точке нажатия.
 * @param closestMapPoint Точка на поверхности *объекта* в *географических* координатах,
 *   ближайшая к точке нажатия.
 * @param item Отображённый на карте [RenderedObject] объект.
 */
public data class RenderedObjectInfo(
    val closestViewportPoint: ScreenPoint,
    val closestMapPoint: GeoPointWithElevation,
    val item: RenderedObject,
) {
    /**
     * The companion is internal, so extensions declared on it are visible only inside this module.
     */
    internal companion object
}
