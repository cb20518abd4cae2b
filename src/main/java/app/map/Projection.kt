package app.map

import android.location.Location

data class Projection(
    val southWest: LatLng2,
    val northEast: LatLng2,
    val projection: Any?
) {
    /**
     * Computed once when the object is built; as a data class it is not part of equals or copy.
     */
    val bounds = LatLngBounds2(southWest, northEast)

    /**
     * Расчет половины длины диагональной линии квадрата видимой области карты
     * @return половина длины диагонали в метрах
     */
    fun getHalfDiagonal(): Double {
        val results = FloatArray(1)
        Location.distanceBetween(
            southWest.latitude,
            southWest.longitude,
            northEast.latitude,
            northEast.longitude,
            results
        )

        // Halving happens on the Float before widening, so the result has Float precision.
        return (results[0] / 2).toDouble()
    }
}
