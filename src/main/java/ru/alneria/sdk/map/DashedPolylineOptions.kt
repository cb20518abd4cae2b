package ru.alneria.sdk.map

/**
 * Dash pattern of a polyline: length of each dash and of the gap between dashes.
 */
data class DashedPolylineOptions(
    val dashLength: LogicalPixel = LogicalPixel(5f),
    val dashSpaceLength: LogicalPixel = LogicalPixel(5f),
) {
    companion object;
}
