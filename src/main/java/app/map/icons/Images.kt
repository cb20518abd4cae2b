package app.map.icons

import android.graphics.Bitmap

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory

import ru.alneria.sdk.Context
import ru.alneria.sdk.map.Image
import ru.alneria.sdk.map.imageFromBitmap

/**
 * Marker image as a Google Maps descriptor (null if it could not be created)
 * and as a bitmap for the 2GIS map.
 */
data class Images(
    val bitmapDescriptor: BitmapDescriptor?,
    val bitmap: Bitmap,
) {
    /**
     * Converts the bitmap again on each call; nothing is cached here.
     */
    fun toImage(sdkContext: Context): Image = imageFromBitmap(sdkContext, bitmap)

    /** The Google Maps descriptor, made from the bitmap when none could be created beforehand. */
    fun toBitmapDescriptor(): BitmapDescriptor = bitmapDescriptor ?: BitmapDescriptorFactory.fromBitmap(bitmap)
}
