/*
 * Screen state holding only the save button's style, which starts muted.
 */
package editfield

import app.ui.codefield.SheetStyle

data class EditFieldState(
    val buttonState: SheetStyle = SheetStyle.MUTED,
) {
    fun withButtonState(buttonState: SheetStyle): EditFieldState = copy(buttonState = buttonState)
}
