/*
 * Extends the result target so its current drawable can be read back.
 */
package app.image

import android.graphics.drawable.Drawable
import imagetarget.ResultTarget

interface DrawableTarget : ResultTarget{
    fun getDrawable(): Drawable
}
