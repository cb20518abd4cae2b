/*
 * User taps on the vehicle info screen: wallet, help and lock.
 */
package vehicleinfo

sealed class VehicleInfoAction {

    data object OnWalletClick : VehicleInfoAction()

    data object OnHelpClick : VehicleInfoAction()

    data object OnLockClick : VehicleInfoAction()

}
