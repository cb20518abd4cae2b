/*
 * Adapts a TextureView to the map. The listener wraps each available SurfaceTexture in a Surface
 * and passes it, and later size changes, to the attached MapSurfaceProvider. On destruction it
 * releases both objects, waiting until the provider has finished with the surface when a provider
 * is attached. Touch events go to the attached gesture engine, and attachToMap hands over any
 * surface that already exists.
 */
package ru.alneria.sdk.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.SurfaceTexture
import android.view.MotionEvent
import android.view.Surface
import android.view.TextureView
import android.view.View
import ru.alneria.sdk.ScreenSize

internal class MapTextureView(context: Context) : TextureView(context), TextureView.SurfaceTextureListener, MapViewImpl {
    private var surfaceProvider: MapSurfaceProvider? = null
    private var gestureRecognitionManager: MapGestureRecognitionManager? = null

    private var surface: Surface? = null

    init {
        surfaceTextureListener = this
    }

    override fun attachToMap(surfaceProvider: MapSurfaceProvider, mapGestureRecognitionManager: MapGestureRecognitionManager) {
        this.surfaceProvider = surfaceProvider
        this.gestureRecognitionManager = mapGestureRecognitionManager

        surface?.let {
            surfaceProvider.setSurface(it, ScreenSize(width, height))
        }
    }

    override fun detachFromMap() {
        surfaceProvider?.destroySurfaceAsync()
        surfaceProvider = null
        gestureRecognitionManager = null
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        // The Surface is kept so that an attachToMap coming later can hand it to the provider.
        val surface = Surface(surfaceTexture).also { this.surface = it }
        surfaceProvider?.setSurface(surface, ScreenSize(width, height))
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        // Captured before the field is cleared because the release may run later, inside the
        // completion callback.
        val surface = this.surface

        this.surface = null

        val surfaceProvider = this.surfaceProvider
        if (surfaceProvider != null) {
            // Release only after the provider has finished with the surface
            surfaceProvider.destroySurfaceAsync().onResult {
                surface?.release()
                surfaceTexture.release()
            }
        } else {
            surface?.release()
            surfaceTexture.release()
        }

        // Returning false tells TextureView not to release the SurfaceTexture itself. It is
        // released above instead, possibly after this method has returned.
        return false
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surfaceProvider?.resizeSurface(ScreenSize(width, height))
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureRecognitionManager?.gestureRecognitionEngine?.processMotionEvent(event) ?: false

    override val view: View
        get() = this
}
