/*
 * Releases a Compose-hosted Google MapView when its DisposableEffect ends. It detaches the
 * lifecycle observer first, so no further lifecycle events reach the view during teardown. It then
 * clears the GoogleMap's click, marker-click and camera-idle listeners, destroys the MapView,
 * nulls the shared states and empties the custom view.
 */
package app.map

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleEventObserver

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapView

import app.map3.CustomMapView

internal class MapViewDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: LifecycleEventObserver,
    private val googleMapState: MutableState<GoogleMap?>,
    private val mapViewState: MutableState<MapView?>,
    private val googleMapViewState: MutableState<CustomMapView?>,
) : DisposableEffectResult {

    override fun dispose() {
        lifecycleOwner.lifecycle.removeObserver(observer)
        googleMapState.value?.setOnMapClickListener(null)
        googleMapState.value?.setOnMarkerClickListener(null)
        googleMapState.value?.setOnCameraIdleListener(null)
        mapViewState.value?.onDestroy()
        // Once these states are null, any later ?. use of them in the composable does nothing.
        mapViewState.value = null
        googleMapState.value = null
        googleMapViewState.value?.removeAllViews()
        googleMapViewState.value = null
    }
}
