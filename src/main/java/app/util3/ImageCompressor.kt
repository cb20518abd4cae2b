/*
 * Scales a Bitmap to fit a square bound, compresses it to JPEG and returns the result as a base64
 * data URL. Both forms share scaleBitmap and take the same steps. The suspending form runs on the
 * Default dispatcher, accepts null, and turns any failure into null.
 */
package app.util3

import android.graphics.Bitmap
import android.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.ByteArrayOutputStream
import kotlin.math.min
import kotlin.math.roundToInt

object ImageCompressor {

    private fun scaleBitmap(
        realImage: Bitmap,
        maxImageSize: Float,
        filter: Boolean
    ): Bitmap {
        // A single ratio for both sides keeps the aspect ratio. For example, a 1440 by 960 image
        // with bound 720 gets ratio 0.5 and becomes 720 by 480, while smaller images get a ratio
        // above 1 and are enlarged.
        val ratio = min(
            maxImageSize / realImage.width,
            maxImageSize / realImage.height
        )
        val width = (ratio * realImage.width).roundToInt()
        val height = (ratio * realImage.height).roundToInt()
        return Bitmap.createScaledBitmap(
            realImage,
            width, height,
            filter
        )
    }

    fun toJpegDataUrl(
        originBitmap: Bitmap,
        maxImageSize: Float = 720f,
        toQuality: Int = 100,
    ): String {
        val bitmapScaled = scaleBitmap(originBitmap, maxImageSize, true)
        val stream = ByteArrayOutputStream()
        bitmapScaled.compress(Bitmap.CompressFormat.JPEG, toQuality, stream)
        // Only the scaled copy is recycled, because createScaledBitmap may return the source
        // itself when the sizes match, and the caller's bitmap must stay usable.
        if (bitmapScaled !== originBitmap) bitmapScaled.recycle()
        return "data:image/jpeg;base64," + Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
    }

    suspend fun toJpegDataUrlAsync(
        originBitmap: Bitmap?,
        maxImageSize: Float = 720f,
        toQuality: Int = 100,
    ): String? {
        return withContext(Dispatchers.Default) {
            try {
                originBitmap?.let {
                    val bitmapScaled = scaleBitmap(it, maxImageSize, true)
                    val stream = ByteArrayOutputStream()
                    bitmapScaled.compress(Bitmap.CompressFormat.JPEG, toQuality, stream)
                    if (bitmapScaled !== it) bitmapScaled.recycle()
                    "data:image/jpeg;base64," + Base64.encodeToString(stream.toByteArray(), Base64.DEFAULT)
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
