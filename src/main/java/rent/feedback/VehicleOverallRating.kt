/*
 * Pairs an overall rating level with a display string for it.
 */
package rent.feedback

data class VehicleOverallRating(
    val key: OverallRating,
    val value: String,
)
