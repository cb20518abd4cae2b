/*
 * One-off effects the GPS permission flow sends to its screen: two dialogs, settings, finishing.
 */
package app.gps.permission

sealed class GpsPermissionEffect {
    data object ShowGpsAlert : GpsPermissionEffect()
    data object ShowPermissionDialog : GpsPermissionEffect()
    data object OpenSettings : GpsPermissionEffect()
    data object FinishScreen : GpsPermissionEffect()
}
