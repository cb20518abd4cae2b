/*
 * Lists the user actions the settings screen can emit. Selection actions carry the chosen text
 * style, icon background, image size, shape or cell style. Radio and toggle actions carry their
 * new selected state. The icon, cell and back clicks carry no data.
 */
package app.settings.ui

import app.uikit.cell.CellPart
import app.uikit.cell.CellStyle
import app.uikit.cell.LeftPart

sealed class SettingsAction {
    data class OnRadioChanged(val isSelected: Boolean) : SettingsAction()
    data class OnToggleChanged(val isSelected: Boolean) : SettingsAction()
    data class OnTitleStyleSelect(val style: CellPart.TextStyle) : SettingsAction()
    data class OnSubtitleStyleSelect(val style: CellPart.TextStyle) : SettingsAction()
    data class OnIconTypeSelect(val type: LeftPart.BackgroundType) : SettingsAction()
    data class OnImageTypeSelect(val type: LeftPart.ImageSize) : SettingsAction()
    data class OnShapeSelect(val shape: LeftPart.Shape) : SettingsAction()
    data class OnCellTypeSelect(val type: CellStyle) : SettingsAction()
    data object OnIconClick : SettingsAction()
    data object OnCellClick : SettingsAction()
    data object OnBackClick : SettingsAction()
}
