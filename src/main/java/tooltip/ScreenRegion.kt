/*
 * Splits a normalized screen into fifteen regions, three columns by five rows, and classifies a
 * point into one of them. findRegion tries containment first and falls back to the nearest region
 * by distance.
 */
package tooltip

import kotlin.math.hypot

// Screen point classification util.
// You can see screen on from top to bottom in 0.33, 0.11, 0.11, 0.11, 0.34 proportions and
// separated by segments:
//  1      2
// ___ ________ 0.33
//
// ___ ________ 0.44
//
// ___ ________ 0.55
//
// ___ ________ 0.66
enum class ScreenRegion(val xStart: Float, val yStart: Float, val xEnd: Float, val yEnd: Float) {
    TOP_LEFT(0f, 0f, 0.33f, 0.33f),
    TOP_CENTER(0.33f, 0f, 0.66f, 0.33f),
    TOP_RIGHT(0.66f, 0f, 1f, 0.33f),
    MIDDLE_TOP_LEFT(0f, 0.33f, 0.33f, 0.44f),
    MIDDLE_TOP_CENTER(0.33f, 0.33f, 0.66f, 0.44f),
    MIDDLE_TOP_RIGHT(0.66f, 0.33f, 1f, 0.44f),
    MIDDLE_MIDDLE_LEFT(0f, 0.44f, 0.33f, 0.55f),
    MIDDLE_MIDDLE_CENTER(0.33f, 0.44f, 0.66f, 0.55f),
    MIDDLE_MIDDLE_RIGHT(0.66f, 0.44f, 1f, 0.55f),
    MIDDLE_BOTTOM_LEFT(0f, 0.55f, 0.33f, 0.66f),
    MIDDLE_BOTTOM_CENTER(0.33f, 0.55f, 0.66f, 0.66f),
    MIDDLE_BOTTOM_RIGHT(0.66f, 0.55f, 1f, 0.66f),
    BOTTOM_LEFT(0f, 0.66f, 0.33f, 1f),
    BOTTOM_CENTER(0.33f, 0.66f, 0.66f, 1f),
    BOTTOM_RIGHT(0.66f, 0.66f, 1f, 1f);

    companion object {
        @JvmStatic
        fun findRegion(xNorm: Float, yNorm: Float): ScreenRegion {
            // The ranges are closed and neighbours share edges, so a boundary point takes the
            // first entry in declaration order: (0.33, 0.33) gives TOP_LEFT. The regions tile the
            // unit square, so only points outside it reach the fallback.
            return entries.firstOrNull { v ->
                xNorm in v.xStart..v.xEnd && yNorm in v.yStart..v.yEnd
            } ?: entries.minBy { distanceToRegion(xNorm, yNorm, it) }
        }

        /**
         * Gives the Euclidean distance from the point to the rectangle, which is zero on any axis
         * the point lies within. For example, (1.2, 0.5) is 0.2 from MIDDLE_MIDDLE_RIGHT, the
         * closest region.
         */
        private fun distanceToRegion(x: Float, y: Float, sector: ScreenRegion): Double {
            val dx = when {
                x < sector.xStart -> sector.xStart - x
                x > sector.xEnd -> x - sector.xEnd
                else -> 0f
            }

            val dy = when {
                y < sector.yStart -> sector.yStart - y
                y > sector.yEnd -> y - sector.yEnd
                else -> 0f
            }

            return hypot(dx.toDouble(), dy.toDouble())
        }
    }
}
