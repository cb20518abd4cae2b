/*
 * Events the layers button sends its view model; only a click exists.
 */
package layers

sealed class LayersEvent {
    data object OnClick : LayersEvent()
}
