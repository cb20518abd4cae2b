/*
 * One-off events for the vehicle info screen: error toast, bonuses and help.
 */
package vehicleinfo

import app.resources.StatusMessage

sealed class VehicleInfoEffect {

    data class ShowError(val toast: StatusMessage) : VehicleInfoEffect()

    data object ShowBonuses : VehicleInfoEffect()

    data object ShowHelp : VehicleInfoEffect()

}
