/*
 * Implements GisMapController on a Compose map's CameraPositionState by turning move and zoom
 * requests into camera updates that CameraMover applies. Immediate moves call
 * CameraMover.moveCamera directly, while animated moves and zoom steps run as coroutines in the
 * activity's lifecycleScope, which cancels them when the activity is destroyed.
 */
package map.camera

import com.google.maps.android.compose.CameraPositionState
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.map.icons.CameraMover
import gismap.GisMapController
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.launch

internal class MapCameraListener(
    private val cameraState: CameraPositionState,
    private val activity: FragmentActivity,
) : GisMapController {
    override fun moveTo(
        latitude: Double,
        longitude: Double,
        zoom: Float,
        isImmediately: Boolean,
    ) {
        // For example, moveTo(55.75, 37.61, 12f, false) builds one update that centres on that
        // point at zoom 12 and animates to it.
        val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
            LatLng(latitude, longitude),
            zoom
        )
        if (isImmediately) {
            CameraMover.moveCamera(cameraState, cameraUpdate)
        } else {
            activity.lifecycleScope.launch {
                CameraMover.animateCamera(cameraState, cameraUpdate)
            }
        }
    }

    /**
     * The change is relative: 1f zooms one level in from the current zoom and -1f one level out,
     * and this path is always animated.
     */
    override fun zoomBy(zoomDelta: Float) {
        activity.lifecycleScope.launch {
            CameraMover.animateCamera(cameraState, CameraUpdateFactory.zoomBy(zoomDelta))
        }
    }
}
