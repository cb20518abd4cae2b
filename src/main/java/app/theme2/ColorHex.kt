/*
 * Formats a colour as "#RRGGBB" by scaling each channel by 255 and truncating with toInt, so a
 * channel of 1.0 gives FF; alpha is dropped.
 */
package app.theme2

import androidx.compose.ui.graphics.Color

fun Color.toHexString(): String {
    val red = (this.red * 255).toInt()
    val green = (this.green * 255).toInt()
    val blue = (this.blue * 255).toInt()
    return String.format("#%02X%02X%02X", red, green, blue)
}
