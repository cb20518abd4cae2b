package app.design.colors

import androidx.compose.ui.graphics.Color

/**
 * Design token entry pairing a token name and a color name with its list of Color colors.
 */
data class ColorToken(
    val nameToken: String,
    val nameColor: String,
    val colors: List<Color>
)
