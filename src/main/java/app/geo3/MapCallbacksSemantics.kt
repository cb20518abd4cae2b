/*
 * Stores a MapCallbacks value on a composable's semantics node under a private key, without
 * merging descendants, so it can be read back through mapCallbackProperty.
 */
package app.geo3

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics
import app.map.view.MapCallbacks

private val mapCallbackKey = SemanticsPropertyKey<MapCallbacks>("GisMapCallbacks")

var SemanticsPropertyReceiver.mapCallbackProperty by mapCallbackKey

fun Modifier.withMapCallbacks(mapCallbacks: MapCallbacks) = semantics(mergeDescendants = false) {
    mapCallbackProperty = mapCallbacks
}
