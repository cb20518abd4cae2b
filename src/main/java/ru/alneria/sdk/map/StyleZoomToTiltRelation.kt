package ru.alneria.sdk.map

/** Зависимость наклона камеры от стилевого зума. */
public interface StyleZoomToTiltRelation {

    /** Получить tilt по заданному стилевому зуму. */
    public fun styleZoomToTilt(styleZoom: StyleZoom): Tilt
}
