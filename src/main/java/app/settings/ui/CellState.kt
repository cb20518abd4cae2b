/*
 * Groups the cell appearance options and the toggle and radio selection flags into one immutable
 * value, with a default for every field.
 */
package app.settings.ui

import app.uikit.cell.CellPart
import app.uikit.cell.CellStyle
import app.uikit.cell.LeftPart

/**
 * As a data class it is changed through copy, so copy(isToggleSelected = false) keeps the other
 * seven fields as they were.
 */
data class CellState(
    val cellType: CellStyle = CellStyle.Card,
    val leftPartShape: LeftPart.Shape = LeftPart.Shape.Squircle,
    val leftIconType: LeftPart.BackgroundType = LeftPart.BackgroundType.MediumBackground,
    val leftImageType: LeftPart.ImageSize = LeftPart.ImageSize.Medium,
    val titleStyle: CellPart.TextStyle = CellPart.TextStyle.Title3,
    val subtitleStyle: CellPart.TextStyle = CellPart.TextStyle.Subtitle1,
    val isToggleSelected: Boolean = true,
    val isRadioSelected: Boolean = true,
)
