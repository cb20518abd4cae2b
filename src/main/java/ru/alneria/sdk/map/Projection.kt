package ru.alneria.sdk.map

import ru.alneria.sdk.Meter
import ru.alneria.sdk.NativeObject
import ru.alneria.sdk.coordinates.GeoPoint
import ru.alneria.sdk.geometry.GeoPointWithElevation

/**
 * All conversions run in native code on the object held by nativePtr. Every method except
 * screenToMapClipped returns a nullable result, so callers must handle null. screenToMapClipped
 * always returns a point because off-map input is clipped to the window border instead of failing.
 */
public class Projection internal constructor(nativePtr: Long) : NativeObject(nativePtr) {
    /**
     * Преобразовать на экране точку fromGeoPoint в расстояние в точках logical
     * между ней и точкой toGeoPoint.
     *
     * @param fromGeoPoint Первая точка.
     * @param toGeoPoint Вторая точка.
     *
     * @return Расстояние между точками в logical.
     */
    public external fun distanceOnScreen(fromGeoPoint: GeoPoint, toGeoPoint: GeoPoint): LogicalPixel?

    /**
     * Преобразовать расстояние на экране между двумя точками fromPoint и toPoint
     * из logical в метры между соответствующими географическими координатами.
     *
     * @param fromPoint Первая точка.
     * @param toPoint Вторая точка.
     *
     * @return Расстояние между точками в метрах.
     */
    public external fun distanceOnMap(fromPoint: ScreenPoint, toPoint: ScreenPoint): Meter?

    /**
     * Преобразовать географическую точку в координаты на экране.
     */
    public external fun mapToScreen(point: GeoPoint): ScreenPoint?

    /**
     * Преобразовать географическую точку с высотой в координаты на экране.
     */
    public external fun mapToScreen(point: GeoPointWithElevation): ScreenPoint?

    /**
     * Преобразовать координаты на экране в географическую точку.
     * В случае ошибки конвертации возвращается `null`.
     */
    public external fun screenToMap(point: ScreenPoint): GeoPoint?

    /**
     * Преобразовать координаты на экране в географическую точку.
     * Если точка не находится на карте, то она обрезается по границе окна карты.
     */
    public external fun screenToMapClipped(point: ScreenPoint): GeoPoint

    internal companion object
}
