/*
 * Actions passed to the view model's onEvent, from the view and from the fragment's retry
 * callback.
 */
package activeride

internal sealed class DetailCostEvent {
	data object OnCloseButtonClick : DetailCostEvent()

	data object OnBuyMorePackagesClicked : DetailCostEvent()

	data object OnPackagesPurchased : DetailCostEvent()
}
