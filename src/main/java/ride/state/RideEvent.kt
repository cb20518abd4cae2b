/*
 * Models two ride events: moving to a page index and changing the sheet height.
 */
package ride.state

sealed class RideEvent {
    data class OnPageChange(val index: Int) : RideEvent()
    data class OnSheetHeightChange(val height: Int) : RideEvent()
}
