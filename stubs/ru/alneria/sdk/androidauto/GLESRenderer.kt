// Stand-in for the map SDK's GL renderer of the car screen (part of its native renderer, not
// served by any registry): only the members AndroidAutoMapSession calls.
package ru.alneria.sdk.androidauto

import android.graphics.Bitmap
import android.graphics.Point
import android.os.Handler
import android.util.Size
import android.view.Surface

/**
 * Draws nothing: instead of handing out input surfaces it reports, on the given handler, that
 * they could not be made, so the session reports the map as unavailable.
 */
internal class GLESRenderer(
    glesVersion: Int,
    surface: Surface,
    initialSurfaceSize: Size,
    private val callback: Callback,
    handler: Handler,
) {
    interface Callback {
        fun onInputSurfacesReady(surfaces: List<Surface>)

        fun onRenderException(exception: Exception)

        fun onInputSurfacesReadyException(exception: Exception)
    }

    init {
        handler.post {
            callback.onInputSurfacesReadyException(UnsupportedOperationException("the map renderer is not available"))
        }
    }

    fun setCopyright(bitmap: Bitmap?, position: Point) {}

    fun releaseAndJoinRenderThread() {}
}
