package gismap

/**
 * Moves the camera of the map on screen, whichever engine draws it (2GIS or Google); the map
 * composables hand one out once their camera is ready.
 */
interface GisMapController {
    fun zoomBy(delta: Float)

    fun moveTo(lat: Double, lng: Double, zoom: Float, isImmediately: Boolean)
}
