/*
 * Lists the vehicle or carriage kinds a parking serves, coded 0 through 4.
 */
package ru.alneria.sdk.directory

enum class ParkingPurpose(val value: Int) {
    CAR(0),
    BIKE(1),
    MOTORBIKE(2),
    BABY_CARRIAGE(3),
    SCOOTER(4);

    companion object
}
