/*
 * Contract that lets MapView drive either render view backend in the same way.
 */
package ru.alneria.sdk.map

import android.view.View

internal interface MapViewImpl {

    val view: View

    fun attachToMap(surfaceProvider: MapSurfaceProvider, mapGestureRecognitionManager: MapGestureRecognitionManager)

    fun detachFromMap()

}
