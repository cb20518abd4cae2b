/*
 * Stores each received boolean into the view model's screen state as its GPS-enabled flag.
 */
package app.mainscreen

import kotlinx.coroutines.flow.FlowCollector

internal class GpsFlagCollector(
    private val viewModel: MainScreenViewModel,
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) = updateFlag(value)

    suspend fun updateFlag(isEnabled: Boolean) {
        viewModel.updateState { withFlag(isEnabled, it) }
    }

    /**
     * copy keeps every other field of the state as it was.
     */
    private fun withFlag(flag: Boolean, state: MainScreenState) =
        state.copy(isGpsEnabled = flag)
}
