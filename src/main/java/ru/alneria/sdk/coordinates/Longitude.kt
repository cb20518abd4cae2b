/*
 * Wraps a longitude as a Double that defaults to 0.0 when omitted.
 */
package ru.alneria.sdk.coordinates

data class Longitude(val value: Double = 0.0) {
    companion object {}
}
