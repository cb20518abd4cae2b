/*
 * When invoked, asks the map view model's loading interactor to hide the loading label after a
 * delay.
 */
package app.map5

import kotlinx.coroutines.CoroutineScope

internal class PbRentStartCollector(
    private val mapViewModel: MapViewModel,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        mapViewModel.mapLoadingInteractor.hideLoadingLabelAfterDelay()
    }
}
