package placeholders

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/**
 * Paints the element as a loading placeholder: a flat block of the given colour in the given shape.
 */
fun Modifier.placeholder(
    shape: Shape = RoundedCornerShape(4.dp),
    color: Color = Color(0xFFE0E0E0),
): Modifier = this.background(color, shape)
