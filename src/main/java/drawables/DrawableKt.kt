/*
 * Rasterizes any drawable into a fresh square ARGB_8888 bitmap of the requested pixel size and
 * returns it wrapped as a BitmapDrawable.
 */
package drawables

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.rasterize(resources: Resources, requiredSizePx: Int): Drawable {
    val bitmap = Bitmap.createBitmap(requiredSizePx, requiredSizePx, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Bounds must be set before draw so the drawable fills the whole bitmap; this also changes the
    // receiver's own bounds.
    this.setBounds(0, 0, requiredSizePx, requiredSizePx)
    this.draw(canvas)
    return BitmapDrawable(resources, bitmap)
}
