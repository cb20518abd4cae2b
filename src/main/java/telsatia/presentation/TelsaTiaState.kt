/*
 * Holds the styles of the sheet's two buttons, both starting as DEFAULT.
 */
package telsatia.presentation

import app.ui.codefield.SheetStyle

data class TelsaTiaState(
    val showNearestButtonState: SheetStyle = SheetStyle.DEFAULT,
    val gotItButtonState: SheetStyle = SheetStyle.DEFAULT
)
