/*
 * User actions on the shadow screen, each dispatched by ShadowViewModel.onEvent.
 */
package shadow

import uikit.theme.ShadowType

sealed class ShadowEvent {
    data class OnShapeSelect(val shape: ShadowState.ShadowShape) : ShadowEvent()

    data class OnTypeSelect(val type: ShadowType) : ShadowEvent()

    data object OnBackClick : ShadowEvent()
}
