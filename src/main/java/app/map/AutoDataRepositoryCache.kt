package app.map

import androidx.compose.runtime.MutableState
import app.map2.MapObjectManager2
import app.map3.CustomMapView
import com.google.android.gms.maps.GoogleMap
import ru.alneria.sdk.map.Camera

/**
 * Reads the map holders that MapComponentImpl keeps in Compose state; each is null until its map
 * view has been built.
 */
internal object AutoDataRepositoryCache {
    fun getGisMapState(state: MutableState<MapObjectManager2?>): MapObjectManager2? = state.value
    fun getGoogleMapView(state: MutableState<CustomMapView?>): CustomMapView? = state.value
    fun getGoogleMap(state: MutableState<GoogleMap?>): GoogleMap? = state.value
    fun getCamera(state: MutableState<Camera?>): Camera? = state.value
}
