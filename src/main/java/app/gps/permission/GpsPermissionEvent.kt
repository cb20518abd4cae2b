package app.gps.permission

sealed class GpsPermissionEvent {
    data object InitData : GpsPermissionEvent()

    /**
     * shouldShowLocation is true when the permission is permanently denied, so only the system
     * settings can grant it.
     */
    data class AllowClicked(val shouldShowLocation: Boolean) : GpsPermissionEvent()
    data object SwitchOnGpsAlertClicked : GpsPermissionEvent()
    data object DismissGpsAlertClicked : GpsPermissionEvent()
    data object SkipClicked : GpsPermissionEvent()
}
