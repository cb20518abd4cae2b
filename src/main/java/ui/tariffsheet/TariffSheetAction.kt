/*
 * Lists the actions the tariff sheet can request: close itself, or open the LorroDor sheet for a
 * city, order and vendor.
 */
package ui.tariffsheet

sealed class TariffSheetAction {
    data object CloseSheet : TariffSheetAction()

    data class ShowLorroDorSheet(
        val cityId: String,
        val orderId: String,
        val vendorId: String
    ) : TariffSheetAction()


}
