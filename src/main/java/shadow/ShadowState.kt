/*
 * Selected shape and shadow type. With no arguments it starts as Squircle and Label.
 */
package shadow

import uikit.theme.ShadowType

data class ShadowState(
    val shape: ShadowShape = ShadowShape.Squircle,
    val type: ShadowType = ShadowType.Label,
) {
    enum class ShadowShape {
        Circle,
        Squircle,
        Rounded,
    }
}
