/*
 * Draws a rectangular region of an ImageBitmap, stretched to fill whatever size it is drawn into.
 * It plugs into the draw cycle of IconSource by accepting alpha and color filter changes and
 * storing them itself, so IconSource never falls back to a save layer. onDraw then applies those
 * values directly, together with a filter quality that callers can set. The source region is
 * checked once, at construction.
 */
package painter

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize
import kotlin.math.roundToInt

/**
 * srcSize defaults to the full image, so leaving out both region arguments draws the whole bitmap.
 */
class BitmapPainter(
    private val image: ImageBitmap,
    private val srcOffset: IntOffset = IntOffset.Zero,
    private val srcSize: IntSize = IntSize(image.width, image.height)
) : IconSource() {

    private var colorFilter: ColorFilter? = null
    private var alpha: Float = 1f
    private var filterQuality: FilterQuality = FilterQuality.Low

    init {
        // This runs at construction so that a bad region fails at once; for example, a srcSize of
        // 120x50 on a 100x50 image throws IllegalArgumentException.
        checkSize(srcOffset, srcSize)
    }

    override val intrinsicSize: Size
        get() = srcSize.toSize()

    /**
     * Returning true tells IconSource that alpha is handled here, so it neither creates a layer
     * paint nor sets usesLayer.
     */
    override fun onApplyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    override fun onApplyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Equality ignores alpha and colorFilter but includes filterQuality, so two painters that
     * differ only in applied alpha compare equal; hashCode uses the same fields.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false

        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false

        return true
    }

    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun onDraw(drawScope: DrawScope) {
        // The destination size is the scope size rounded to whole pixels; for example, a 40.6 by
        // 20.4 area draws into 41 by 20 pixels, with the source region scaled to fit.
        drawScope.drawImage(
            image,
            srcOffset,
            srcSize,
            IntOffset.Zero,
            IntSize(drawScope.size.width.roundToInt(), drawScope.size.height.roundToInt()),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Sets the desired [filterQuality] for the image
     */
    fun setFilterQuality(filterQuality: FilterQuality): Unit {
        this.filterQuality = filterQuality
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, srcSize=$srcSize, filterQuality=$filterQuality)"
    }

    /**
     * Requires a non-negative offset and a size between zero and the image's dimensions. It
     * returns srcSize, which the init call ignores.
     */
    private fun checkSize(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 && srcOffset.y >= 0 &&
                    srcSize.width >= 0 && srcSize.height >= 0 &&
                    srcSize.width <= image.width && srcSize.height <= image.height
        )
        return srcSize
    }
}
