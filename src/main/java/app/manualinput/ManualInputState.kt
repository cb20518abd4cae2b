package app.manualinput

import androidx.compose.ui.text.input.KeyboardType
import app.ui.codefield.SheetStyle

/**
 * Data class representing the state of the manual input.
 *
 * number: the entered number.
 * buttonState: SheetStyle value indicating the state of the submit button.
 * keyboardType: KeyboardType indicating the type of keyboard to be used.
 * isShowError: Boolean indicating whether an error should be shown.
 */

data class ManualInputState(
    val number: String = "",
    val buttonState: SheetStyle = SheetStyle.MUTED,
    val keyboardType: KeyboardType = KeyboardType.Text,
    val isShowError: Boolean = false
) {
    // Digits only for the numeric keyboard, otherwise digits plus Latin and Cyrillic letters
    val allowedChars: String =
        if (keyboardType == KeyboardType.Number) {
            "0123456789"
        } else {
            "0123456789ABEHKMOPCTYX\u0410\u0412\u0415\u041a\u041c\u041d\u041e\u0420\u0421\u0422\u0423\u0425"
        }
}
