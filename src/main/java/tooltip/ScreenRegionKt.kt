/*
 * Maps each screen region to a placement side in two parallel forms: DrawableIds members and
 * android.view.Gravity constants, grouped the same way by region.
 */
package tooltip

import android.view.Gravity
import app.resources2.DrawableIds

/**
 * The top row maps to bottom, the middle rows' left column to right and their right column to
 * left. The middle rows' centre column and the whole bottom row map to top.
 */
fun ScreenRegion.toAnchorGravity(): Int = when (this) {
    ScreenRegion.TOP_LEFT,
    ScreenRegion.TOP_CENTER,
    ScreenRegion.TOP_RIGHT -> DrawableIds.bottom
    ScreenRegion.MIDDLE_TOP_LEFT,
    ScreenRegion.MIDDLE_MIDDLE_LEFT,
    ScreenRegion.MIDDLE_BOTTOM_LEFT -> DrawableIds.right
    ScreenRegion.MIDDLE_TOP_RIGHT,
    ScreenRegion.MIDDLE_MIDDLE_RIGHT,
    ScreenRegion.MIDDLE_BOTTOM_RIGHT -> DrawableIds.left
    ScreenRegion.MIDDLE_TOP_CENTER,
    ScreenRegion.MIDDLE_MIDDLE_CENTER,
    ScreenRegion.MIDDLE_BOTTOM_CENTER -> DrawableIds.top
    ScreenRegion.BOTTOM_LEFT,
    ScreenRegion.BOTTOM_CENTER,
    ScreenRegion.BOTTOM_RIGHT -> DrawableIds.top
}

/**
 * Keeps the same grouping as toAnchorGravity, so both agree for every region.
 */
fun ScreenRegion.toGravity(): Int = when (this) {
    ScreenRegion.TOP_LEFT,
    ScreenRegion.TOP_CENTER,
    ScreenRegion.TOP_RIGHT -> Gravity.BOTTOM
    ScreenRegion.MIDDLE_TOP_LEFT,
    ScreenRegion.MIDDLE_MIDDLE_LEFT,
    ScreenRegion.MIDDLE_BOTTOM_LEFT -> Gravity.RIGHT
    ScreenRegion.MIDDLE_TOP_RIGHT,
    ScreenRegion.MIDDLE_MIDDLE_RIGHT,
    ScreenRegion.MIDDLE_BOTTOM_RIGHT -> Gravity.LEFT
    ScreenRegion.MIDDLE_TOP_CENTER,
    ScreenRegion.MIDDLE_MIDDLE_CENTER,
    ScreenRegion.MIDDLE_BOTTOM_CENTER -> Gravity.TOP
    ScreenRegion.BOTTOM_LEFT,
    ScreenRegion.BOTTOM_CENTER,
    ScreenRegion.BOTTOM_RIGHT -> Gravity.TOP
}
