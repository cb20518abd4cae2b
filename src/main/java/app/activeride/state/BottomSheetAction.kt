/*
 * Sheet requests: one carries city, order and vendor ids; the other, a time.
 */
package app.activeride.state

sealed class BottomSheetAction {
    data class ShowLorroDorSheet(val cityId: String, val orderId: String, val vendorId: String) :
        BottomSheetAction()
    data class ShowRestrictedZoneBottomSheet(val time: Int) : BottomSheetAction()
}
