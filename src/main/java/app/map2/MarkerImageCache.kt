/*
 * Renders marker views to bitmaps, turns them into map SDK images and keeps those images in an LRU
 * cache keyed by cacheIconId. On a miss, getMarkerImage builds the image and records its bitmap
 * byte count in imageBytes. The cache then uses that count to weigh the entry.
 */
package app.map2

import android.util.LruCache
import java.util.Collections
import java.util.IdentityHashMap
import app.map.createClusterView
import app.map.createSimpleView
import app.map.model.MapMarker
import app.map.icons.toBitmap
import ru.alneria.sdk.Context
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.imageFromBitmap

class MarkerImageCache(private val sdkContext: Context) {
    /**
     * Entries are keyed by cacheIconId, so markers sharing that id reuse one image. sizeOf reports
     * the byte count of the bitmap each image was made from, so the limit is 15 * 1024 * 1024 bytes.
     */
    private val imageBytes: MutableMap<Image, Int> = Collections.synchronizedMap(IdentityHashMap())
    private val imageCache = object : LruCache<String, Image>(CACHE_SIZE) {
        // An image missing from imageBytes weighs 1; for example, a 100 by 100 ARGB_8888 bitmap
        // weighs 40000 bytes.
        override fun sizeOf(key: String, value: Image): Int = imageBytes[value] ?: 1

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: Image, newValue: Image?) {
            // LruCache calls this on eviction, removal and replacement, so imageBytes drops sizes
            // for images the cache no longer holds.
            imageBytes.remove(oldValue)
        }
    }

    /**
     * Single markers use the simple view and CustomMarker the cluster view; the byte count is
     * stored before the image is put in the cache, so sizeOf can read it.
     */
    private fun createMarkerImage(context: android.content.Context, marker: MapMarker): Image =
        when (marker) {
            is MapMarker.Single -> context.createSimpleView(marker).toBitmap()
            is MapMarker.CustomMarker -> context.createClusterView(marker).toBitmap()
        }.let { bitmap -> imageFromBitmap(sdkContext, bitmap).also { imageBytes[it] = bitmap.byteCount } }

    fun getMarkerImage(context: android.content.Context, marker: MapMarker): Image =
        imageCache.get(marker.cacheIconId) ?: createMarkerImage(context, marker).also {
            imageCache.put(marker.cacheIconId, it)
        }

    private companion object {
        const val CACHE_SIZE = 15 * 1024 * 1024
    }
}
