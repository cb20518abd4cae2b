/*
 * Lazy list row that shows a two-in-one lock for the current transport type and lock status. A
 * button tap sends OnLockClick, the same object SecondaryActionItem sends, so the view model
 * cannot tell which row was tapped.
 */
package vehicleinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import vehicleinfo.VehicleInfoAction.OnLockClick
import vehicleinfo2.TwoInOneLock

internal class TransportTypeItem(
    private val state: State<VehicleInfoState>,
    private val viewModel: ActiveRideViewModel,
) : @Composable (LazyItemScope) -> Unit {

    private fun onButtonClick() {
        viewModel.handleEvent(OnLockClick)
    }

    @Composable
    private fun LazyItemScope.Content() {
        // The lock status and transport type come from state.value, so any change to them redraws
        // this lock, and the button works only while isWaiting is false.
        TwoInOneLock(
            isLocked = state.value.isLocked,
            transportType = state.value.transportType,
            onButtonClick = { onButtonClick() },
            isClickable = !state.value.isWaiting,
        )
    }

    @Composable
    override fun invoke(
        p1: LazyItemScope,
    ) {
        p1.Content()
    }
}
