/*
 * Shapes a view's outline as an offset rounded rectangle with a fixed alpha and a radius taken
 * from a value or a dimension resource.
 */
package app.outline

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import app.resources2.DimenIds
import views.ViewUtils

class RoundRectOutlineProvider(
    private val outlineRecOffset: OutlineOffset = OutlineOffset(),
    private val alpha: Float = 0.5f,
    private val cornerRadius: Float? = null,
    private val cornerRadiusResId: Int = DimenIds.defaultCornerRadius,
) : ViewOutlineProvider() {

    private companion object

    class OutlineOffset(
        val startX: Int = 0,
        val endX: Int = 0,
        val startY: Int = 0,
        val endY: Int = 0,
    )

    override fun getOutline(view: View, outline: Outline) {
        /**
         * End offsets add to the view size, so endX = 4 on a 100px-wide view puts the right edge
         * at 104; a non-null cornerRadius skips the resource lookup.
         */
        outline.setRoundRect(
            outlineRecOffset.startX,
            outlineRecOffset.startY,
            view.width + outlineRecOffset.endX,
            view.height + outlineRecOffset.endY,
            cornerRadius ?: (ViewUtils.getDimension(view, cornerRadiusResId)),
        )
        outline.alpha = alpha
    }
}
