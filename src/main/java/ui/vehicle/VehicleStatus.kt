package ui.vehicle

/**
 * Status line of the vehicle in the active-ride panel: the string resource of its message and
 * whether the ride controls are frozen (true while the activity is Ordering or Closing).
 */
data class VehicleStatus(
    val messageId: Int,
    val isFrozen: Boolean,
)
