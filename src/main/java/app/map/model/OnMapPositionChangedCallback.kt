/*
 * Value object for the map's current view (zoom, center latitude and longitude, and the visible
 * radius in whole meters), which the renderer passes to its position-changed callback.
 */
package app.map.model

class OnMapPositionChangedCallback(
    val zoom: Float,
    val lat: Double,
    val lng: Double,
    val visibleRadiusInMeters: Int,
) {
    /**
     * Equality uses all four fields; floats and doubles go through compareTo, so NaN
     * matches NaN.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OnMapPositionChangedCallback) return false

        if (zoom.compareTo(other.zoom) != 0) return false
        if (lat.compareTo(other.lat) != 0) return false
        if (lng.compareTo(other.lng) != 0) return false
        return visibleRadiusInMeters == other.visibleRadiusInMeters
    }

    override fun hashCode(): Int {
        // Hashes the same four fields in the same order as equals, so equal values share a hash,
        // and 0.0 and -0.0 differ in both.
        var result = zoom.hashCode()
        result = 31 * result + lat.hashCode()
        result = 31 * result + lng.hashCode()
        result = 31 * result + visibleRadiusInMeters
        return result
    }

    override fun toString(): String {
        return "OnMapPositionChangedCallback(zoom=$zoom, lat=$lat, lng=$lng, visibleRadiusInMeters=$visibleRadiusInMeters)"
    }
}
