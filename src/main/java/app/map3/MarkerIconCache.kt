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
     * Without a sizeOf override, LruCache counts entries, so this limit allows 15,728,640 icons,
     * not 15 MB.
     */
    private val iconCache = LruCache<String, BitmapDescriptor>(1024 * 1024 * 15)

    private fun createIcon(context: Context, marker: MapMarker): BitmapDescriptor = when (marker) {
        is SingleMarker -> BitmapDescriptorFactory.fromBitmap(context.createSimpleView(marker).toBitmap())!!
        is CustomMarker -> BitmapDescriptorFactory.fromBitmap(context.createClusterView(marker).toBitmap())!!
    }

    /**
     * Markers sharing a cache icon id share one icon, so the id must cover everything drawn.
     */
    fun getIcon(context: Context, marker: MapMarker): BitmapDescriptor {
        val id = marker.cacheIconId
        iconCache[id]?.let { return it }

        val bitmapDescriptor = createIcon(context, marker)
        iconCache.put(id, bitmapDescriptor)
        return bitmapDescriptor
    }
}
