/*
 * Pairs a latitude with a longitude. isValid defers to the native check.
 */
package ru.alneria.sdk.coordinates

data class GeoPoint(val latitude: Latitude, val longitude: Longitude) {
    companion object

    fun isValid(): Boolean = isValid(this)
}
