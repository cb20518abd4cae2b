/*
 * Bundles min and max bounds with optional current bounds, nullable snapping, a flag and text.
 */
package ru.alneria.sdk.directory

/**
 * @suppress
 */

data class Borders (

    val snapping: Double?,

    val isLg: Boolean,

    val value: String,

    val min: Double,

    val max: Double,

    val currentMin: Double? = null,

    val currentMax: Double? = null

) {
    companion object
}
