package ui.compose

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import kotlin.math.abs

/**
 * An axis counts only when its delta is at least half a pixel. (0.3, 4) gives vertical only, and
 * (0.2, 0.4) gives 0.
 */
internal fun Offset.toDirectionFlags(): Int {
    var flags = 0
    if (abs(x) >= 0.5f) flags = flags or ViewCompat.SCROLL_AXIS_HORIZONTAL
    if (abs(y) >= 0.5f) flags = flags or ViewCompat.SCROLL_AXIS_VERTICAL
    return flags
}

/**
 * Maps a drag to the touch type and every other source to the non-touch type.
 */
internal fun NestedScrollSource.toSourceType(): Int =
    if (this == NestedScrollSource.Drag) ViewCompat.TYPE_TOUCH else ViewCompat.TYPE_NON_TOUCH

/**
 * Turns the consumed values filled in by NestedScrollingChildHelper into an offset that does
 * not go beyond [originalOffset] in its direction.
 */
internal fun IntArray.toOffset(originalOffset: Offset): Offset {
    // Holds the consumed x and y that NestedScrollingChildHelper fills in. Any other size throws
    // IllegalArgumentException.
    require(size == 2)
    return Offset(
        x = if (originalOffset.x >= 0f) this[0].times(-1f).coerceAtMost(originalOffset.x)
        else this[0].times(-1f).coerceAtLeast(originalOffset.x),
        y = if (originalOffset.y >= 0f) this[1].times(-1f).coerceAtMost(originalOffset.y)
        else this[1].times(-1f).coerceAtLeast(originalOffset.y)
    )
}

/**
 * Returns a saved [ViewInteropNestedScrollConnection] for the specified [view].
 */
@Composable
fun rememberViewInteropNestedScrollConnection(
    view: View = LocalView.current
): NestedScrollConnection {
    // Keyed on the view, so a different View gets a new connection and the same view keeps one
    // across recompositions.
    return remember(view) { ViewInteropNestedScrollConnection(view) }
}
