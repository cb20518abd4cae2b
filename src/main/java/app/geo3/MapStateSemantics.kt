/*
 * Puts a MapViewParams value on a composable's semantics node under its own private key, with
 * descendants left unmerged, so mapStateProperty can later read it back.
 */
package app.geo3

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.MapViewParams

private val mapStateKey = SemanticsPropertyKey<MapViewParams>("GisMapState")

var SemanticsPropertyReceiver.mapStateProperty by mapStateKey

fun Modifier.withMapState(mapState: MapViewParams) = semantics(mergeDescendants = false) {
    mapStateProperty = mapState
}
