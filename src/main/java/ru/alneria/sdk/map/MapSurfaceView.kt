/*
 * Adapts a SurfaceView to the map. SurfaceHolder callbacks track the current Surface and pass it,
 * its size changes and its loss to the attached MapSurfaceProvider. Touch events go to the
 * attached gesture engine. Attaching and surface arrival can happen in either order, and whichever
 * comes second hands the surface over.
 */
package ru.alneria.sdk.map

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import ru.alneria.sdk.ScreenSize

internal class MapSurfaceView(context: Context) : SurfaceView(context), MapViewImpl, SurfaceHolder.Callback {
    private var surfaceProvider: MapSurfaceProvider? = null
    private var gestureRecognitionManager: MapGestureRecognitionManager? = null

    private var surface: Surface? = null

    init {
        holder.addCallback(this)
    }

    override fun attachToMap(surfaceProvider: MapSurfaceProvider, mapGestureRecognitionManager: MapGestureRecognitionManager) {
        this.surfaceProvider = surfaceProvider
        this.gestureRecognitionManager = mapGestureRecognitionManager

        // A surface that arrived before attach is handed over now, sized by the view's current
        // width and height.
        surface?.let {
            surfaceProvider.setSurface(it, ScreenSize(width, height))
        }
    }

    override fun detachFromMap() {
        surfaceProvider?.destroySurfaceAsync()
        surfaceProvider = null
        gestureRecognitionManager = null
    }

    override val view: View
        get() = this

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean = gestureRecognitionManager?.gestureRecognitionEngine?.processMotionEvent(event) ?: false

    /**
     * Android calls this at least once after surfaceCreated, so the surface is delivered here
     * rather than in surfaceCreated, which stays empty.
     */
    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        when {
            surface == holder.surface -> surfaceProvider?.resizeSurface(ScreenSize(width, height))
            else -> {
                // A different surface replaces the old one: the provider drops the previous
                // surface first, then receives the new one with its size.
                if (surface != null) {
                    surfaceProvider?.destroySurface()
                }

                surface = holder.surface
                surfaceProvider?.setSurface(holder.surface, ScreenSize(width, height))
            }
        }
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        // Cleared first so a later attachToMap cannot hand over a surface that is gone.
        // Destruction is synchronous because drawing must stop before this callback returns.
        surface = null
        surfaceProvider?.destroySurface()
    }
}
