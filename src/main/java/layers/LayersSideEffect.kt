/*
 * One-off effects from the layers view model; only opening map layer settings.
 */
package layers

sealed class LayersSideEffect {
    data object ShowMapLayerSettings : LayersSideEffect()
}
