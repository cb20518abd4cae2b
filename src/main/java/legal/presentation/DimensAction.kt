/*
 * Closed set of events for DimensState: a back click, or a select action that carries a whole
 * DimensState group or list item rather than a raw value.
 */
package legal.presentation

sealed class DimensAction {
    data object OnBackClick : DimensAction()
    data class OnGroupSelect(val group: DimensState.DimensGroup): DimensAction()
    data class OnRadiusSelect(val radius: DimensState.RadiusItem): DimensAction()

    data class OnSpaceSelect(val space: DimensState.SpaceItem): DimensAction()
    data class OnSizeSelect(val size: DimensState.SizeItem): DimensAction()
}
