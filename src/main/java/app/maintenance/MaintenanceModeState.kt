/*
 * UI state; the refresh button starts blocked and renders greyed.
 */
package app.maintenance

data class MaintenanceModeState(
    val isRefreshButtonBlocked: Boolean = true
)
