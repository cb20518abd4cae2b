/*
 * Holds one HTTP status code and its response body text together.
 */
package ru.alneria.sdk.positioning.radar

data class RadarHttpResponse(
    val code: Int,
    val body: String,
)
