/*
 * Holds the app's fixed dimension scale in three nested data classes: corner radii, spacing and
 * sizes. Every property has a default, so Dimen() gives the whole scale and copy can override
 * single entries.
 */
package app.ui.dimen

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.CornerSize

data class Dimen(
    val radius: Radius = Radius(),
    val space: Space = Space(),
    val size: Size = Size(),
) {
    /**
     * Radii r12 to r24 are absolute Dp, while full is a percent-based CornerSize: 50 means half
     * the shape's shorter side, so the ends come out fully rounded.
     */
    data class Radius(
        val r12: Dp = 12.dp,
        val r16: Dp = 16.dp,
        val r20: Dp = 20.dp,
        val r24: Dp = 24.dp,
        val full: CornerSize = CornerSize(50)
    )

    data class Size(
        val s2: Dp = 2.dp,
        val s4: Dp = 4.dp,
        val s8: Dp = 8.dp,
        val s12: Dp = 12.dp,
        val s16: Dp = 16.dp,
        val s20: Dp = 20.dp,
        val s24: Dp = 24.dp,
        val s32: Dp = 32.dp,
        val s36: Dp = 36.dp,
        val s40: Dp = 40.dp,
        val s48: Dp = 48.dp,
        val s52: Dp = 52.dp,
        val s56: Dp = 56.dp,
        val s64: Dp = 64.dp,
        val s72: Dp = 72.dp,
        val s80: Dp = 80.dp,
        val s96: Dp = 96.dp,
        val s128: Dp = 128.dp,
        val s160: Dp = 160.dp,
        val s192: Dp = 192.dp,
        val s224: Dp = 224.dp,
        val s264: Dp = 264.dp
    )

    /**
     * Space follows Size's naming but adds s10 and stops at s48, and the two classes are
     * independent.
     */
    data class Space(
        val s2: Dp = 2.dp,
        val s4: Dp = 4.dp,
        val s8: Dp = 8.dp,
        val s10: Dp = 10.dp,
        val s12: Dp = 12.dp,
        val s16: Dp = 16.dp,
        val s20: Dp = 20.dp,
        val s24: Dp = 24.dp,
        val s32: Dp = 32.dp,
        val s40: Dp = 40.dp,
        val s48: Dp = 48.dp,
    )
}
