/*
 * Loads an image from a content Uri into a Bitmap off the main thread, then resizes it so its
 * longer side equals a maximum and turns it upright using the EXIF orientation read from a file
 * path. Callers decode with loadBitmap first, then pass that Bitmap and the image's file path to
 * scaleAndRotate.
 */
package app.util3

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.graphics.ImageDecoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BitmapLoader {

    private fun getOrientationAngle(path: String): Float {
        val oe = ExifInterface(path)
        // A missing tag defaults to 1 (normal) and gives 0 degrees, as do the mirrored orientation
        // values, which this mapping does not handle.
        return when (oe.getAttributeInt(ExifInterface.TAG_ORIENTATION, 1)) {
            3 -> 180f
            6 -> 90f
            8 -> 270f
            else -> 0f
        }
    }

    suspend fun loadBitmap(contentResolver: ContentResolver, uri: Uri): Bitmap = withContext(Dispatchers.Default) {
        // Below API 28 (P) ImageDecoder is unavailable, so the older MediaStore call decodes
        // instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            MediaStore.Images.Media.getBitmap(contentResolver, uri)
        } else {
            ImageDecoder.decodeBitmap(
                ImageDecoder.createSource(contentResolver, uri)
            )
        }
    }

    fun scaleAndRotate(bitmap: Bitmap, maxSideSize: Float, path: String): Bitmap {
        val scaleX = maxSideSize / bitmap.width
        val scaleY = maxSideSize / bitmap.height
        // The smaller ratio fits both sides within maxSideSize and keeps the aspect ratio, and
        // smaller images are enlarged too: 4000x3000 with max 1000 gives 0.25 and 0.333, so 0.25
        // and 1000x750.
        val scale = scaleX.coerceAtMost(scaleY)
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        matrix.postRotate(getOrientationAngle(path))
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
