/*
 * Pairs an optional total, kept as text, with a list of special spaces.
 */
package ru.alneria.sdk.directory

data class ParkingCapacity(
    val total: String?,
    val specialSpaces: List<SpecialSpace>,
) {
    companion object
}
