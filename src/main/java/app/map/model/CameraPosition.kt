/*
 * Immutable camera state (center latitude and longitude, zoom, tilt and bearing), with equality
 * and hashing by value over all five numbers.
 */
package app.map.model

/**
 * Информация о местоположении камеры на карте.
 */
class CameraPosition(
    /**
     * Широта центра камеры.
     */
    val latitude: Double,

    /**
     * Долгота центра камеры.
     */
    val longitude: Double,

    /**
     * Масштабирование камеры.
     */
    val zoom: Float,

    /**
     * Наклон камеры.
     */
    val tilt: Float,

    /**
     * Угол поворота карты.
     */
    val bearing: Double,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CameraPosition) return false

        // Each field is compared with compareTo rather than ==, so NaN matches NaN and 0.0 differs
        // from -0.0.
        if (latitude.compareTo(other.latitude) != 0) return false
        if (longitude.compareTo(other.longitude) != 0) return false
        if (zoom.compareTo(other.zoom) != 0) return false
        if (tilt.compareTo(other.tilt) != 0) return false
        return bearing.compareTo(other.bearing) == 0
    }

    override fun hashCode(): Int {
        // Hashes the same five fields in the same order as equals, so equal positions always get
        // the same hash.
        var result = latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + zoom.hashCode()
        result = 31 * result + tilt.hashCode()
        result = 31 * result + bearing.hashCode()
        return result
    }

    override fun toString(): String {
        return "CameraPosition(latitude=$latitude, longitude=$longitude, zoom=$zoom, tilt=$tilt, bearing=$bearing)"
    }
}
