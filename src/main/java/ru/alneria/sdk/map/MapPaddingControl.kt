/*
 * Map control whose screen bounds become the camera padding, keeping map content inside the area
 * the control covers. On attach it saves the camera's padding, applies its own and listens for
 * layout passes to recompute it. On detach it stops listening, restores the saved padding and
 * closes the camera.
 */
package ru.alneria.sdk.map

import android.content.Context
import android.util.AttributeSet
import android.view.ViewTreeObserver

class MapPaddingControl @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : MapControl(context, attrs, defStyle), ViewTreeObserver.OnGlobalLayoutListener {
    private var prevPadding: Padding? = null
    private var camera: Camera? = null

    override fun attachToMap(map: Map) {
        viewTreeObserver.addOnGlobalLayoutListener(this)

        val camera = map.camera
        // The old padding is saved before applyPadding overwrites it, so detach can restore it.
        prevPadding = camera.padding
        applyPadding(camera)
        // The camera is stored after the first apply. Layout callbacks before this point do
        // nothing.
        this.camera = camera
    }

    override fun detachFromMap(map: Map) {
        viewTreeObserver.removeOnGlobalLayoutListener(this)

        // This runs only after attach. Restoring, clearing and closing all depend on the stored
        // camera.
        val camera = camera
        if (camera != null) {
            val prevPadding = prevPadding
            if (prevPadding != null) {
                camera.padding = prevPadding
            }

            this.prevPadding = null
            this.camera = null
            camera.close()
        }
    }

    /**
     * Runs on every global layout pass, so padding follows size and position changes of this
     * control.
     */
    override fun onGlobalLayout() {
        camera?.let {
            applyPadding(it)
        }
    }

    private fun applyPadding(camera: Camera) {
        // When findMapView returns null, the padding is left unchanged.
        val mapView = findMapView(this) ?: return

        val padding = getPadding(this, mapView)

        camera.padding = padding
    }
}
