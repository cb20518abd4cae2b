/*
 * Receives boolean flags from a flow and refreshes the app repository on each true value, ignoring
 * false ones.
 */
package app.mainscreen

import kotlinx.coroutines.flow.FlowCollector

internal class AvailabilityFlagCollector(
    private val viewModel: MainScreenViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = handleFlag(value)

    suspend fun handleFlag(isAvailable: Boolean) {
        if (isAvailable) viewModel.appRepository.refresh()
    }
}
