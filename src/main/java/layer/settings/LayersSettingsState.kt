/*
 * Immutable screen state. By default both layers are on and unblocked, and the city is not frozen.
 */
package layer.settings

data class LayersSettingsState(
    val isTransportLayerBlockedToChanging: Boolean = false,
    val isPbLayerBlockedToChanging: Boolean = false,
    val isTransportLayerOn: Boolean = true,
    val isPbLayerOn: Boolean = true,
    val isFrozenCity: Boolean = false,
)
