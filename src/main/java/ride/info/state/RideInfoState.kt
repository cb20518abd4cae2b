/*
 * Immutable ride info state; text defaults to empty and every flag to false.
 */
package ride.info.state

data class RideInfoState(
    val cost: String = "",
    val time: String = "",
    val distance: String = "",
    val isBooking: Boolean = false,
    val isDetailCostLoading: Boolean = false,
    val isShowKilometers: Boolean = false
)
