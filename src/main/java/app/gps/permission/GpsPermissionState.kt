package app.gps.permission

/**
 * The location permission screen; showGpsAlert shows the "turn on GPS" dialog over it.
 */
data class GpsPermissionState(
    val showGpsAlert: Boolean = false
)
