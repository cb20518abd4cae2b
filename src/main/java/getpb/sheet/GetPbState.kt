/*
 * Holds the UI state for the sheet, currently only the button's SheetStyle.
 */
package getpb.sheet

import app.ui.codefield.SheetStyle

data class GetPbState (
    val buttonState: SheetStyle = SheetStyle.DEFAULT,
)
