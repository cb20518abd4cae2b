/*
 * Couples an overall vehicle rating with an optional image and the options offered for it.
 */
package rent.feedback

import androidx.annotation.DrawableRes

data class RentRating(
    val vehicleOverallRating: VehicleOverallRating,
    @DrawableRes val image: Int?,
    val availableOptions: List<AvailableOption>,
)
