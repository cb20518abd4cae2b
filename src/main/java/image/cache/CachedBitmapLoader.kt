/*
 * Loads a bitmap for a URL through the image cache, returning null for a null URL or when loading
 * throws any Exception.
 */
package image.cache

import android.graphics.Bitmap
import instance.InstanceData
import storage.CachedImageCache

internal class CachedBitmapLoader(
    private val cache: CachedImageCache<ImageCacheEntry>,
    private val data: InstanceData
) : BitmapLoader {

    override fun loadBitmap(url: String?): Bitmap? = url?.let { CachedBitmapTarget(it, cache) }?.let {
        try {
            it.load(data)
        } catch (e: Exception) {
            null
        }
    }
}
