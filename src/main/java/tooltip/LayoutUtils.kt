/*
 * Stateless extension helpers that read the view position, window or display metrics and resources
 * on every call and return pixel geometry.
 */
package tooltip

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Point
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.WindowManager

object LayoutUtils {

    /**
     * Left and top come from the view's position in its window, and right and bottom add its size:
     * at (10, 20), 100x50 gives (10, 20, 110, 70).
     */
    fun View.getBoundsInWindow(): RectF {
        val pos = IntArray(2)
        this.getLocationInWindow(pos)
        val minX = pos[0].toFloat()
        val minY = pos[1].toFloat()
        return RectF(minX, minY, minX + this.width, minY + this.height)
    }

    data class Size2(val width: Int, val height: Int) {
        override fun toString(): String = "Size(width=$width, height=$height)"
    }

    /**
     * From API 30 this reads the current window bounds, and before that the display's real size.
     * It then swaps width and height for any orientation other than portrait.
     */
    @Suppress("DEPRECATION") //windowManager.defaultDisplay
    fun Context.getScreenSize(): Size2 {
        val orientation = resources.configuration.orientation
        var width: Int
        var height: Int
        val windowManager = applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val metrics = windowManager.currentWindowMetrics
            width = metrics.bounds.width()
            height = metrics.bounds.height()
        } else {
            val point = Point()
            windowManager.defaultDisplay.getRealSize(point)
            width = point.x
            height = point.y
        }

        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            // swap them
            val temp = width
            width = height
            height = temp
        }
        return Size2(width, height)
    }

    fun Context.getNavigationBarHeight(): Int {
        val resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        // A missing resource yields identifier 0, so the height falls back to 0.
        return if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
    }

    /**
     * Multiplies by the system density and adds 0.5 before truncating, so 10 at density 2.75 gives
     * 28.
     */
    fun Int.toDp(): Int = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}
