package ru.alneria.sdk.map

/**
 * BearingFollowController mode specifying source of bearing data
 */
enum class BearingSource(val value: Int) {
    /**
     * Integer values are explicit, so reordering the constants leaves 0, 1 and 2 unchanged.
     */
    AUTO(0),
    // Bearing from gnss device
    SATELLITE(1),
    // Bearing from magnetometer device
    MAGNETIC(2);

    companion object
}
