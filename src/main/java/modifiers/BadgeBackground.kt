package modifiers

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.theme2.LegacyColors

/** The badge's solid background in the given shape. */
fun Modifier.badgeBackground(shape: Shape): Modifier = background(LegacyColors.darkPink, shape)
