/*
 * Events the city map sends its view model. Only zoom changes exist.
 */
package app.citymap

sealed class MapEvent {
    data class OnPositionChange(val zoom: Float) : MapEvent()
}
