package decor

import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

/** The carousel's selection border: a 2dp line of [color] along [shape]. */
fun Modifier.selectionBorder(shape: Shape, color: Color): Modifier = border(2.dp, color, shape)
