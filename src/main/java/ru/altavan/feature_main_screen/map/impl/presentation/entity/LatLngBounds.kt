/*
 * Box given by south-west and north-east corners that checks whether a point lies inside, counting
 * points on the edges as inside.
 */
package ru.altavan.feature_main_screen.map.impl.presentation.entity

data class LatLngBounds(val southWest: LatLng, val northEast: LatLng) {

    private fun includesLat(lat: Double) =
        (southWest.latitude <= lat && lat <= northEast.latitude)

    /**
     * A west edge greater than the east edge means the box crosses the antimeridian, so west 170
     * and east -170 accept 175 and -175 but reject 0.
     */
    private fun includesLng(lng: Double) =
        if (southWest.longitude <= northEast.longitude) {
            southWest.longitude <= lng && lng <= northEast.longitude
        } else {
            southWest.longitude <= lng || lng <= northEast.longitude
        }

    fun contains(latitude: Double, longitude: Double): Boolean {
        return includesLat(latitude) && includesLng(longitude)
    }
}
