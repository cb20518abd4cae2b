/*
 * Location state where GPS counts as available only when both flags are true.
 */
package ru.altavan.core_location.api.entity

data class GpsState(
    val isProviderEnabled: Boolean = false,
    val isPermissionGranted: Boolean = false
) {
    val isAvailableGps: Boolean = isPermissionGranted && isProviderEnabled
}
