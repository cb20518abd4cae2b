/*
 * Closed set of map screen signals, each a payload-free singleton object.
 */
package app.map5

sealed class MapEvent {
    data object OnMapViewLoaded : MapEvent()

    data object OnCreate : MapEvent()

    data object OnZoomPlusClicked : MapEvent()

    data object OnZoomMinusClicked : MapEvent()

    data object OnLocationClicked : MapEvent()
}
