/*
 * Actions for the layer settings screen: toggling the PB or transport layer, and finishing.
 */
package layer.settings

sealed class LayersSettingsAction {
    data class OnPbLayerToggleChange(val value: Boolean) : LayersSettingsAction()

    data class OnTransportLayerToggleChange(val value: Boolean) : LayersSettingsAction()

    data object OnFinishClick : LayersSettingsAction()
}
