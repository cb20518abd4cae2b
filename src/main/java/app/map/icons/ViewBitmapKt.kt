/*
 * Renders a View offscreen into a new ARGB_8888 bitmap. It measures the view without constraints,
 * lays it out at the origin, then draws it onto a canvas.
 */
package app.map.icons

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

fun View.toBitmap(): Bitmap {
    measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
    // If the view measures to zero width or height, createBitmap throws IllegalArgumentException.
    val bitmap = Bitmap.createBitmap(measuredWidth, measuredHeight, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    layout(0, 0, measuredWidth, measuredHeight)
    draw(canvas)

    return bitmap
}
