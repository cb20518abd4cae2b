/*
 * Holds GPS permission and provider flags; availability needs both to be true.
 */
package ru.altavan.app_api.entity

data class GpsState(
    val isProviderEnabled: Boolean,
    val isPermissionGranted: Boolean,
) {
    val isAvailableGps = isPermissionGranted && isProviderEnabled
}
