/*
 * One-shot commands the screen carries out: closing sheets or opening the LorroDor sheet.
 */
package activeride

internal sealed class DetailCostSideEffect {
	data object CloseSheet : DetailCostSideEffect()

	data class ShowLorroDorSheet(
		val cityId: String,
		val orderId: String,
		val vendorId: String
	) : DetailCostSideEffect()

	data object CloseSheetAfterPurchasingPackages : DetailCostSideEffect()
}
