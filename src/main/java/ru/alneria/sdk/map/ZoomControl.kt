/*
 * Attaching wires both buttons to the given map and detaching clears them, so taps between a
 * detach and the next attach do nothing.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageButton
import ru.alneria.sdk.R

/**
 * Two buttons that move the map camera one zoom level in or out from its current position.
 */
class ZoomControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : MapControl(context, attrs, defStyle) {
    init {
        inflate(context, R.layout.dgis_zoom_control, this)
    }

    override fun attachToMap(map: Map) {
        findViewById<ImageButton>(R.id.dgis_zoom_in).setOnClickListener { zoomBy(map, 1.0f) }
        findViewById<ImageButton>(R.id.dgis_zoom_out).setOnClickListener { zoomBy(map, -1.0f) }
    }

    override fun detachFromMap(map: Map) {
        findViewById<ImageButton>(R.id.dgis_zoom_in).setOnClickListener(null)
        findViewById<ImageButton>(R.id.dgis_zoom_out).setOnClickListener(null)
    }

    private fun zoomBy(map: Map, delta: Float) {
        // Each tap reads the current position and moves to it with only the zoom changed, for
        // example 14.5 becomes 15.5 in or 13.5 out; use closes the camera afterwards.
        map.camera.use { camera ->
            val position = camera.position
            camera.move(position.copy(zoom = Zoom(position.zoom.value + delta)))
        }
    }
}
