/*
 * Lists ground, underground and multilevel parking, each with a fixed integer code 0 through 2.
 */
package ru.alneria.sdk.directory

enum class ParkingType(val value: Int) {
    GROUND(0),
    UNDERGROUND(1),
    MULTILEVEL(2);

    companion object
}
