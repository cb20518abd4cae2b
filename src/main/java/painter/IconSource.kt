package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.toRect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.drawscope.inset
import androidx.compose.ui.graphics.withSaveLayer
import androidx.compose.ui.unit.LayoutDirection

/**
 * Base for icon painters: tracks alpha, color filter and layout direction, and either lets the
 * subclass apply them or falls back to drawing through an offscreen layer painted with layerPaint.
 */
abstract class IconSource {

    private var layerPaint: Paint? = null
    /**
     * True while alpha or the color filter is applied through layerPaint rather than by the
     * subclass.
     */
    private var usesLayer: Boolean = false

    private var appliedColorFilter: ColorFilter? = null
    private var appliedAlpha: Float = 1f
    private var layoutDirection: LayoutDirection = LayoutDirection.Ltr

    private val drawFunction: DrawScope.() -> Unit = {
        this@IconSource.onDraw(this)
    }

    abstract val intrinsicSize: Size

    /**
     * Acts only on a change. If the subclass declines, alpha 1 turns the layer off and any other
     * value routes drawing through the layer paint.
     */
    private fun applyAlphaChange(alpha: Float) {
        if (appliedAlpha != alpha) {
            if (!onApplyAlpha(alpha)) {
                if (alpha == 1f) {
                    layerPaint?.alpha = alpha
                    usesLayer = false
                } else {
                    getOrCreateLayer().alpha = alpha
                    usesLayer = true
                }
            }

            // Recorded even when the subclass handled it, so the same value is not reapplied on
            // the next draw.
            appliedAlpha = alpha
        }
    }

    /**
     * Same pattern as alpha: a null filter turns the layer off, any other filter is set on the
     * layer paint.
     */
    private fun applyColorFilterChange(colorFilter: ColorFilter?) {
        if (appliedColorFilter != colorFilter) {
            if (!onApplyColorFilter(colorFilter)) {
                if (colorFilter == null) {
                    layerPaint?.colorFilter = null
                    usesLayer = false
                } else {
                    getOrCreateLayer().colorFilter = colorFilter
                    usesLayer = true
                }
            }

            appliedColorFilter = colorFilter
        }
    }

    private fun applyLayoutDirectionChange(layoutDirection: LayoutDirection) {
        if (this.layoutDirection != layoutDirection) {
            onApplyLayoutDirection(layoutDirection)
            this.layoutDirection = layoutDirection
        }
    }

    /**
     * The Paint is created on first need and reused for later draws.
     */
    private fun getOrCreateLayer(): Paint {
        return layerPaint ?: Paint().also {
            layerPaint = it
        }
    }

    /**
     * Handler for subclasses to know when the alpha parameter has changed to update their
     * internal draw implementation.
     *
     * @param alpha The new alpha value
     */
    protected open fun onApplyAlpha(alpha: Float): Boolean = false

    /**
     * Handler for subclasses to know when the colorFilter parameter has changed to update their
     * internal draw implementation.
     *
     * @param colorFilter The [ColorFilter] to draw this Painter with
     */
    protected open fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean = false

    /**
     * Handler for subclasses to know when the [LayoutDirection] parameter has changed to update
     * their internal draw implementations
     *
     * @param layoutDirection The [LayoutDirection] to draw this Painter into
     */
    @Suppress("UNUSED_PARAMETER")
    protected open fun onApplyLayoutDirection(layoutDirection: LayoutDirection): Boolean = false

    /**
     * Method to draw into a given [DrawScope]
     *
     * @param drawScope The scope to draw into
     * @param size Size of the area to draw the [IconSource] into
     * @param alpha Opacity to be applied to the [IconSource] when it is rendered(0.0f to 1.0f)
     * @param colorFilter to apply to the [IconSource] when it is rendered
     */
    fun draw(
        drawScope: DrawScope,
        size: Size,
        alpha: Float,
        colorFilter: ColorFilter?
    ) {
        // State is applied before drawing so onDraw and the layer decision see the current alpha
        // and filter.
        applyAlphaChange(alpha)
        applyColorFilterChange(colorFilter)
        applyLayoutDirectionChange(drawScope.layoutDirection)


        // Insetting right and bottom by the difference shrinks the scope to size, anchored
        // top-left; e.g. scope 100x80 with size 60x40 gives insets of 40 and 40.
        val xDelta = drawScope.size.width - size.width
        val yDelta = drawScope.size.height - size.height
        drawScope.inset(0.0f, 0.0f, xDelta, yDelta) {
            // Only perform the rendering if the size is non zero
            if (alpha > 0.0f && size.width > 0.0f && size.height > 0.0f) {
                // The layer is bounded to the requested size; its paint's alpha and filter are
                // applied when the layer is composited back.
                if(usesLayer) {
                    drawIntoCanvas { canvas ->
                        canvas.withSaveLayer(
                            Size(size.width, size.height).toRect(),
                            getOrCreateLayer()
                        ) {
                            onDraw(drawScope)
                        }
                    }
                } else {
                    onDraw(drawScope)
                }
            }
        }
    }

    /**
     * Method to draw into a given [DrawScope]
     *
     * @param drawScope The scope to draw into
     */
    protected abstract fun onDraw(drawScope: DrawScope)
}
