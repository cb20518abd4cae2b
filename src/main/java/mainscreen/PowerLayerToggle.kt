/*
 * Turns the flag into a view model call: true requests the nearest powerbank, false calls
 * dismissPbBanner.
 */
package mainscreen

internal class PowerLayerToggle(
    private val viewModel: MainScreenViewModel
) {
    suspend operator fun invoke(powerOn: Boolean) {
        if (powerOn) {
            viewModel.onNearestPowerbankRequested()
        } else {
            viewModel.dismissPbBanner()
        }
    }
}
