/*
 * Caches marker icons by cacheIconId and builds a bitmap only on a miss. The cache is bounded by
 * total bitmap bytes rather than entry count. createIcon stores each bitmap's byte count in
 * iconSizes before getIcon puts the descriptor, so sizeOf can read it. entryRemoved drops that
 * size once the key leaves the cache.
 */
package app.map3

import android.content.Context
import android.util.LruCache
import app.map.createClusterView
import app.map.createSimpleView
import app.map.model.MapMarker
import app.map.model.MapMarker.CustomMarker
import app.map.model.MapMarker.Single as SingleMarker
import app.map.icons.toBitmap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

class MarkerIconCache {

    /**
     * Byte size per cache key. A key with no stored size is counted as 1 by sizeOf.
     */
    private val iconSizes = HashMap<String, Int>()

    /**
     * Entries are sized by the byte count of their bitmap, so this limit is 15 MB.
     */
    private val iconCache = object : LruCache<String, BitmapDescriptor>(1024 * 1024 * 15) {
        override fun sizeOf(key: String, value: BitmapDescriptor): Int = iconSizes[key] ?: 1

        override fun entryRemoved(evicted: Boolean, key: String, oldValue: BitmapDescriptor, newValue: BitmapDescriptor?) {
            // A null newValue means eviction or removal, not replacement, so the stored size is
            // dropped too.
            if (newValue == null) iconSizes.remove(key)
        }
    }

    private fun createIcon(context: Context, marker: MapMarker): BitmapDescriptor {
        val bitmap = when (marker) {
            is SingleMarker -> context.createSimpleView(marker).toBitmap()
            is CustomMarker -> context.createClusterView(marker).toBitmap()
        }
        // Recorded before put so sizeOf sees the real size. maxOf keeps every size at least 1.
        iconSizes[marker.cacheIconId] = maxOf(bitmap.byteCount, 1)
        return BitmapDescriptorFactory.fromBitmap(bitmap)!!
    }

    fun getIcon(context: Context, marker: MapMarker): BitmapDescriptor {
        val id = marker.cacheIconId
        // On a hit, the icon is returned early, and LruCache marks it as most recently used.
        iconCache[id]?.let { return it }

        val bitmapDescriptor = createIcon(context, marker)
        iconCache.put(id, bitmapDescriptor)
        return bitmapDescriptor
    }
}
