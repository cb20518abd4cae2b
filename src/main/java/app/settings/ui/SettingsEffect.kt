/*
 * One-off settings screen effects: go back to components or show a click toast.
 */
package app.settings.ui

sealed class SettingsEffect {
    data object BackToComponents : SettingsEffect()
    data object ShowCellClickToast : SettingsEffect()
    data object ShowButtonClickToast : SettingsEffect()
}
