package util

import android.view.View

/**
 * Gives a block view of the pay UI kit its standard padding: 16 dp at the sides, 12 dp at the top
 * and bottom.
 */
object PaddingBinder {
    fun bind(view: View) {
        val density = view.resources.displayMetrics.density
        val horizontal = (16 * density).toInt()
        val vertical = (12 * density).toInt()
        view.setPadding(horizontal, vertical, horizontal, vertical)
    }
}
