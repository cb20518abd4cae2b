/*
 * One-shot effects the view turns into its help and refresh callbacks.
 */
package app.maintenance

sealed class MaintenanceSideEffect {
    data object OnHelpClicked : MaintenanceSideEffect()
    data object OnRefresh : MaintenanceSideEffect()
}
