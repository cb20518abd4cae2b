package app.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 *  Returns the default linear gradient.
 */
fun defaultGradient(): Brush =
    Brush.linearGradient(
        colors = listOf(
            Color(0xFF98D8FF),
            Color(0xFF958EFF),
            Color(0xFF9586FF),
            Color(0xFF9888FF),
            Color(0xFFB199FF),
            Color(0xFFB5A0FF),
        )
    )
