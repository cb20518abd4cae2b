/*
 * Holds the ride activity count and the shown index, both starting at zero.
 */
package ride.state

data class ActiveRideState(
    val activityCount: Int = 0,
    val currentIndex: Int = 0,
)
