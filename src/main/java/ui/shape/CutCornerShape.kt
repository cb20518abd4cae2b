/*
 * Defines a shared Compose shape: a closed path of four cubic curves that runs clockwise from the
 * top-edge midpoint through the right, bottom and left midpoints and back. Each curve's control
 * points lie on the edges, cutSize away from the midpoints, so the outline rounds off the corners
 * and never touches them.
 */
package ui.shape

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

// Squircle-like outline made of four cubic curves joining the midpoints of the edges.
val cutCornerShape: Shape =
    object : Shape {
        override fun createOutline(
            size: Size,
            layoutDirection: LayoutDirection,
            density: Density,
        ): Outline {
            val path = Path()
            val width = size.width
            val height = size.height
            // cutSize is 35% of the shorter side, e.g. a 100x60 size gives 21, so every handle is
            // 21 px long on both axes even when the box is not square.
            val cutSize = minOf(width, height) * 0.35f

            path.moveTo(width / 2, 0f)
            path.cubicTo(
                width / 2 + cutSize,
                0f,
                width,
                height / 2 - cutSize,
                width,
                height / 2,
            )
            path.cubicTo(
                width,
                height / 2 + cutSize,
                width / 2 + cutSize,
                height,
                width / 2,
                height,
            )
            path.cubicTo(
                width / 2 - cutSize,
                height,
                0f,
                height / 2 + cutSize,
                0f,
                height / 2,
            )
            path.cubicTo(
                0f,
                height / 2 - cutSize,
                width / 2 - cutSize,
                0f,
                width / 2,
                0f,
            )
            path.close()

            // A Generic outline is needed because the path is neither a rect nor a rounded rect;
            // layoutDirection and density are unused, so the shape looks the same in RTL and at
            // any density.
            return Outline.Generic(path)
        }
    }
