/*
 * Builds a BitmapPainter and applies the requested filter quality right after construction,
 * because every new BitmapPainter starts at FilterQuality.Low.
 */
package painter

import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * Creates a [BitmapPainter] that draws a subrectangle of an [ImageBitmap].
 */
fun createBitmapPainter(
    image: ImageBitmap,
    srcOffset: IntOffset = IntOffset.Zero,
    srcSize: IntSize = IntSize(image.width, image.height),
    filterQuality: FilterQuality = FilterQuality.Low,
): BitmapPainter = BitmapPainter(image, srcOffset, srcSize).apply {
    setFilterQuality(filterQuality)
}
