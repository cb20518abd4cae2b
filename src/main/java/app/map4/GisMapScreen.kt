package app.map4

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.Fragment
import app.callbacks.ComposeActionListener
import app.fragment.FragmentAdder
import androidx.compose.foundation.layout.systemBarsPadding
import app.map.button.ProcessGisMapButtons
import gismap.GisMapController
import app.map.icons.MapIconCache
import app.map.icons.MapIconUtils
import app.map.model.CameraPositionStore
import app.geo3.withMapState
import app.geo3.withMapCallbacks
import app.map.view.MapCallbacks as MapViewListener
import app.map.view.ProcessGisGeoPermission
import app.map.view.ProcessPlaceholder
import rentapi.PbRentLabelApi
import app.util3.dpToPxSystem
import kotlinx.coroutines.delay
import lanroren.animation.AnimatedVisibilityContent
import org.koin.compose.koinInject
import ru.alneria.sdk.Context
import ru.alneria.sdk.map.Camera
import ru.alneria.sdk.map.Padding
import app.map.view.MapCallbacks
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.MapViewParams
import uikit.theme.withTestId

/**
 * Hosts the SDK map view in Compose, layers the placeholder, buttons and geo permission handling
 * over it, and hands a CameraController to onMapControllerReady once the map reports its camera;
 * koinInject defaults resolve from Koin when omitted.
 */
@Composable
fun GisMapScreen(
    id: String,
    fragment: Fragment,
    rawMapStore: MapIconCache,
    sdkContext: Context,
    iconUtils: MapIconUtils,
    cameraPositionStore: CameraPositionStore = koinInject(),
    fragmentAdder: FragmentAdder = koinInject(),
    modalBottomSheetContent: AnimatedVisibilityContent = koinInject(),
    composeActionListener: ComposeActionListener = koinInject(),
    pbRentLabelApi: PbRentLabelApi = koinInject(),
    markerZOrder: MarkerZOrder = koinInject(),
    onMapControllerReady: (GisMapController) -> Unit,
    mapViewParams: MapViewParams,
    onViewListener: MapViewListener,
) {
    // Kept as a State object so that CameraController can hold the state itself and see later
    // camera updates.
    val cameraState = remember { mutableStateOf<Camera?>(null) }
    var camera by cameraState
    // Set inside the view factory; null until AndroidView has built the view, so the effects below
    // must check it.
    var mapView by remember { mutableStateOf<GisMapView?>(null) }
    // Remembered without keys, so the wrapper keeps delegating to the onViewListener from the
    // first composition even if a new listener is passed later.
    val onMapTapListener by remember {
        // Every callback is delegated via the by clause; only onMarkerClick is overridden,
        // forwarding the id with coordinates 0.0 and isEmpty true.
        mutableStateOf<MapCallbacks>(object : MapCallbacks by onViewListener { override fun onMarkerClick(id: String, lat: Double, lng: Double, isEmpty: Boolean) =
            onViewListener.onMarkerClick(id = id, lat = 0.0, lng = 0.0, isEmpty = true)
        })
    }

    Box(
        modifier = Modifier
            .withTestId("GisMapScreen")
            .fillMaxSize(),
    ) {
        // onCameraReady writes camera, which recomposes the buttons and permission handling and
        // triggers the controller effect below.
        AndroidView(
            factory = {
                GisMapView(
                    id = id,
                    rawMapStore = rawMapStore,
                    onCameraReady = { newCamera -> camera = newCamera },
                    sdkContext = sdkContext,
                    fragmentManager = fragment.childFragmentManager,
                    cameraPositionStore = cameraPositionStore,
                    onViewListener = onViewListener,
                    zindexProvider = markerZOrder,
                    iconUtils = iconUtils,
                    context = it,
                )
                    .apply {
                        // Fill the host frame so the map covers the whole Box.
                        layoutParams = FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT,
                        )
                    }
                    .apply { mapView = this }
            },
            modifier = Modifier
                .withTestId("GisMapAndroidViewId")
                .withMapState(mapViewParams)
                .withMapCallbacks(onMapTapListener),
        )

        // Drawn after the map, so in the Box it sits on top of it.
        ProcessPlaceholder(mapViewParams.isLoading)
        // Only this overlay is padded for the system bars; the map stays full screen behind them.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
        ) {
            ProcessGisMapButtons(
                camera,
                modalBottomSheetContent,
                composeActionListener,
                onViewListener,
                mapViewParams,
                pbRentLabelApi,
                fragment = fragment,
            )
            fragmentAdder.addFragment(
                mapViewParams.bottomPadding,
                fragment,
                mapViewParams.isGetPbBannerVisibilityEnabled,
            )
        }
        ProcessGisGeoPermission(
            mapViewParams.isGpsEnabled,
            mapViewParams.selectedMarker,
            camera,
            mapViewParams.currentLocation,
        )
    }
    // Keyed on a Boolean, so it restarts only when camera switches between null and non-null, not
    // for each new Camera instance.
    LaunchedEffect(key1 = camera != null) {
        // The first run happens with camera still null, so nothing is handed out until
        // onCameraReady fires.
        if (camera != null) {
            onMapControllerReady.invoke(CameraController(cameraState))
        }
    }
    // Restarts whenever mapViewParams differs from the previous value, cancelling a run still in
    // its delay; if params change twice 150 ms apart, only the second reaches updateParams.
    LaunchedEffect(key1 = mapViewParams) {
        // Only the bottom inset is set, passed through dpToPxSystem; skipped while camera is null.
        camera?.padding = (
            Padding(
                bottom = mapViewParams.bottomPadding.dpToPxSystem(),
            )
        )
        delay(200)
        // If the view does not exist yet, this update is skipped and not retried until
        // mapViewParams changes again.
        mapView?.updateParams(mapViewParams)
    }
}
