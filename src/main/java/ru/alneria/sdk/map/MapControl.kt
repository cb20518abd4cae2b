/*
 * Base view for overlays inside a MapView: on attach it fetches the map asynchronously and hands
 * it to subclasses, and on detach it releases the map again.
 */
package ru.alneria.sdk.map

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

public abstract class MapControl @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(context, attrs, defStyle) {
    private var map: Map? = null

    @SuppressLint("MissingSuperCall")
    override fun onAttachedToWindow() {
        if (isInEditMode) {
            return
        }
        // Throws before super.onAttachedToWindow when findMapView returns null.
        val mapView: MapView = findMapView(this) ?: throw RuntimeException("MapControl should be placed inside MapView")
        super.onAttachedToWindow()
        // The callback can arrive after detaching, so the map is stored and attached only while
        // the view is still in the window.
        mapView.getMapAsync { map: Map ->
            if (isAttachedToWindow) {
                this.map = map
                this.attachToMap(map)
            }
        }
    }

    override fun onDetachedFromWindow() {
        this.map?.let { map: Map ->
            this.detachFromMap(map)
        }
        map = null
        super.onDetachedFromWindow()
    }

    protected abstract fun attachToMap(map: Map)
    protected abstract fun detachFromMap(map: Map)
}
