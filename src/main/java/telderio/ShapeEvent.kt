/*
 * User actions on the shapes screen: going back, or choosing a shape or a corner radius.
 */
package telderio

sealed class ShapeEvent {
    data object OnBackClick : ShapeEvent()

    data class OnCurrentShapeSelect(val currentShape: ShapesState.ShapeType) : ShapeEvent()
    data class OnCurrentCornerSelect(val currentCorner: ShapesState.CornerRadius) : ShapeEvent()
}
