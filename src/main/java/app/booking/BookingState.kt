/*
 * Immutable booking values defaulting to disabled, null titles and empty text.
 */
package app.booking

data class BookingState(
    val isBookingEnabled: Boolean = false,
    val titleRes: Int? = null,
    val subTitleRes: Int? = null,
    val remainTime: String = "",
    val vehicleNumber: String = ""
)
