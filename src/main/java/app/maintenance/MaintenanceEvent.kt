/*
 * Screen and click events the maintenance view passes to handleEvent.
 */
package app.maintenance

sealed class MaintenanceEvent {
    data object OnHelpClicked : MaintenanceEvent()
    data object OnRefreshClicked : MaintenanceEvent()
    data object OnScreenShown : MaintenanceEvent()
}
