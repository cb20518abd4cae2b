/*
 * Lists parking surface kinds, each carrying a fixed integer code from 0 to 3.
 */
package ru.alneria.sdk.directory

enum class ParkingPavingType(val value: Int) {
    ASPHALT(0),
    CONCRETE(1),
    GRAVEL(2),
    UNPAVED(3);

    companion object
}
