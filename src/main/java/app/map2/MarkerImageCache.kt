package app.map2

import android.util.LruCache
import app.map.createClusterView
import app.map.createSimpleView
import app.map.model.MapMarker
import app.map.icons.toBitmap
import ru.alneria.sdk.Context
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.imageFromBitmap

class MarkerImageCache(private val sdkContext: Context) {
    /**
     * Entries are keyed by cacheIconId, so markers sharing that id reuse one image. sizeOf is not
     * overridden, so the limit counts entries, 15 * 1024 * 1024 of them, not bytes.
     */
    private val imageCache = LruCache<String, Image>(CACHE_SIZE)

    private fun createMarkerImage(context: android.content.Context, marker: MapMarker): Image =
        when (marker) {
            is MapMarker.Single -> imageFromBitmap(sdkContext, context.createSimpleView(marker).toBitmap())
            is MapMarker.CustomMarker -> imageFromBitmap(sdkContext, context.createClusterView(marker).toBitmap())
        }

    fun getMarkerImage(context: android.content.Context, marker: MapMarker): Image =
        imageCache.get(marker.cacheIconId) ?: createMarkerImage(context, marker).also {
            imageCache.put(marker.cacheIconId, it)
        }

    private companion object {
        const val CACHE_SIZE = 15 * 1024 * 1024
    }
}
