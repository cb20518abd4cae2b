/*
 * Describes a numeric filter by tag name, display name and its minimum and maximum bounds.
 */
package ru.alneria.sdk.directory

data class RangeFilter(
    val tagName: String,
    val displayName: String,
    val minValue: Double,
    val maxValue: Double,
) {
    companion object
}
