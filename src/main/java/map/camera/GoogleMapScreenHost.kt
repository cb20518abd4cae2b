/*
 * This is the Compose host of the Google-engine map. One camera state is shared by the map, the
 * station and parking layers, the overlay buttons, the geo-permission handling and the camera
 * reporting, so all of them read and move the same camera. Params flow down into one composable
 * per layer. User input flows up through callbacks, and each transport layer tags its selection
 * with its TransportType and the Map background screen. Inside the outer Box the drawing order is
 * the map, then the loading placeholder, then a system-bar-padded overlay of buttons and the
 * bottom fragment, then the permission handling.
 */
package map.camera

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.callbacks.ComposeActionListener
import app.fragment.FragmentAdder
import app.map.button.ProcessGoogleMapButtons
import app.map.icons.MapIconUtils
import app.map.icons.MarkerIconFactory
import app.map.view.MapCallbacks
import app.map.view.ProcessActiveRents
import app.map.view.ProcessBikes
import app.map.view.ProcessCities
import app.map.view.ProcessEBikes
import app.map.view.ProcessGoogleGeoPermission
import app.map.view.ProcessParkings
import app.map.view.ProcessPbStations
import app.map.view.ProcessPlaceholder
import app.map.view.processCameraPosition
import app.map.view.showPromoMarkers
import app.map.view.showRentZones
import app.map.view.showScooters
import app.map.view.showWarFog
import com.google.maps.android.compose.CameraMoveStartedReason
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState
import gismap.GisMapController
import lanroren.animation.AnimatedVisibilityContent
import org.koin.compose.koinInject
import rentapi.PbRentLabelApi
import ru.altavan.base_transport.api.entity.BackgroundScreen
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_main_screen.map.impl.presentation.entity.toGoogleLatLng
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.MapViewParams
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.google.entity.toGoogleZone
import uikit.theme.withTestId

/**
 * The Google map engine's screen, laid out as the 2GIS one (GisMapScreen): the map with the
 * params' layers, the placeholder, the map's buttons and bottom fragments, and the move to the
 * rider. Once the map is loaded it hands over a controller for the camera (MapCameraListener);
 * taps and camera stops go to the callbacks as the 2GIS screen sends them.
 */
@Composable
internal fun GoogleMapScreenHost(
    fragment: Fragment,
    onMapControllerReady: (GisMapController) -> Unit,
    params: MapViewParams,
    callbacks: MapCallbacks,
    iconUtils: MapIconUtils = koinInject(),
    fragmentAdder: FragmentAdder = koinInject(),
    modalBottomSheetContent: AnimatedVisibilityContent = koinInject(),
    composeActionListener: ComposeActionListener = koinInject(),
    pbRentLabelApi: PbRentLabelApi = koinInject(),
) {
    // This cast assumes the screen sits in a FragmentActivity. Any other context throws a
    // ClassCastException here.
    val context = LocalContext.current as FragmentActivity
    // Created once per screen, as the 2GIS screen's icon cache is.
    val rawMapStore = remember { MarkerIconFactory(context, iconUtils) }
    // This is remembered across recompositions, so the camera keeps its position when params
    // change.
    val cameraState = rememberCameraPositionState()
    Box(
        modifier = Modifier
            .withTestId("GoogleMapScreen")
            .fillMaxSize(),
    ) {
        // Camera control exists only after onMapLoaded fires. Each call wraps the same cameraState
        // in a new MapCameraListener, using fragment.requireActivity(), which throws if the
        // fragment is detached at that moment.
        GoogleMap(
            modifier = Modifier.fillMaxSize(),
            cameraPositionState = cameraState,
            onMapClick = { callbacks.onMapClick() },
            onMapLoaded = { onMapControllerReady(MapCameraListener(cameraState, fragment.requireActivity())) },
        ) {
            // These layers are emitted inside GoogleMap's content lambda, so they draw on this map
            // and take their marker icons from rawMapStore.
            ProcessCities(cameraState, rawMapStore, params.cityMarkers, params.zoomState)
            ProcessPbStations(
                rawMapStore, params.isPbMapLayerVisible, cameraState, params.selectedMarker,
                params.sollaTraMarkers, params.zoomState, iconUtils, callbacks::onSollaTraClick,
            )
            // Zones are converted to the Google types on each recomposition of this content,
            // because the mapping is not remembered.
            showRentZones(params.zoomState, params.rentZones.map { it.toGoogleZone() })
            // Each war-fog hole is a list of points, mapped one by one to Google coordinates, and
            // taps on the fog reach onZoneClick.
            showWarFog(params.warFogHoles.map { hole -> hole.map { it.toGoogleLatLng() } }, params.zoomState, callbacks::onZoneClick)
            // The three transport layers differ only in their marker lists and the TransportType
            // they pass on. The last argument of onTransportSelected is always null here.
            showScooters(
                rawMapStore, params.isFreeTransportVisible, params.isTransportLayerVisible, params.scooterMarkers,
                params.selectedMarker, params.zoomState, iconUtils,
            ) { callbacks.onTransportSelected(it, BackgroundScreen.Map, TransportType.Scooter, null) }
            ProcessBikes(
                rawMapStore, params.isFreeTransportVisible, params.isTransportLayerVisible, params.bikeMarkers,
                params.selectedMarker, params.zoomState, iconUtils,
            ) { callbacks.onTransportSelected(it, BackgroundScreen.Map, TransportType.Bike, null) }
            ProcessEBikes(
                rawMapStore, params.isFreeTransportVisible, params.isTransportLayerVisible, params.eBikeMarkers,
                params.selectedMarker, params.zoomState, iconUtils,
            ) { callbacks.onTransportSelected(it, BackgroundScreen.Map, TransportType.EBike, null) }
            // Active rents use the activity context and the rented transport's id, but not the
            // zoom or layer-visibility flags.
            ProcessActiveRents(context, rawMapStore, params.activities, params.rentSelectedTransportId)
            ProcessParkings(
                rawMapStore, cameraState, params.isFreeTransportVisible, params.isTransportLayerVisible,
                params.parkingMarkers, params.selectedMarker, params.zoomState, iconUtils, callbacks::onMarkerClick,
            )
            // Promo markers depend only on zoom and their own list, not on the transport
            // visibility flags.
            showPromoMarkers(rawMapStore, params.zoomState, params.promoMarkers, iconUtils, callbacks::onPromoClick)
        }

        // This is drawn after the map in the same Box, so it sits above the map.
        ProcessPlaceholder(params.isLoading)
        // systemBarsPadding keeps the buttons and bottom fragment clear of the status and
        // navigation bars, while the map above stays edge to edge.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding(),
        ) {
            // The buttons get the same cameraState as the map, so a camera move from a button is
            // what the layers and camera reporting see.
            ProcessGoogleMapButtons(
                cameraState,
                params,
                callbacks,
                modalBottomSheetContent,
                composeActionListener,
                pbRentLabelApi,
                fragment = fragment,
            )
            // This call is made from composition, so it runs again on each recomposition of this
            // Box with the current bottom padding and get-Pb flag.
            fragmentAdder.addFragment(
                params.bottomPadding,
                fragment,
                params.isGetPbBannerVisibilityEnabled,
            )
        }
        // This sits outside the padded overlay. It gets the shared cameraState together with the
        // GPS flag, the selected marker and the current location.
        ProcessGoogleGeoPermission(
            params.isGpsEnabled,
            params.selectedMarker,
            cameraState,
            params.currentLocation,
        )
    }
    // Camera stops, with the user-gesture flag as the 2GIS screen reports it.
    processCameraPosition(cameraState) { lat, lon, zoom, radius, projection, moveReason ->
        callbacks.onCameraChanged(lat, lon, zoom, radius, projection, moveReason == CameraMoveStartedReason.GESTURE)
    }
}
