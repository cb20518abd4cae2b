package theme

import androidx.compose.ui.graphics.Color

/**
 * Colours of the sheet screens: the sheet background and the cards laid on it.
 */
object AuthFlow {
    val LightBackground = Color(0xFFF2F3F5)
    val CardBackground = Color(0xFFFFFFFF)
}
