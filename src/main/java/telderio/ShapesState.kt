/*
 * Immutable shapes screen state with the selected shape and corner radius, which start as Circle
 * and R12.
 */
package telderio

data class ShapesState (
    val currentShape: ShapeType = ShapeType.Circle,
    val currentRoundedCorner: CornerRadius = CornerRadius.R12
) {
    enum class ShapeType {
        Circle,
        Squircle,
        Rounded
    }

    enum class CornerRadius {
        R12,
        R16,
        R20,
        R24
    }
}
