/*
 * Only event variant: a data-less object sent for cost clicks.
 */
package ride.info.state

sealed class RideInfoEvent {
    data object OnCostClick : RideInfoEvent()
}
