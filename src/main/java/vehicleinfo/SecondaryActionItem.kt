/*
 * Lazy list row with an electronic lock button that sends OnLockClick to the view model, clickable
 * only while the state's isWaiting flag is false. Unlike the other rows here, its constructor
 * takes viewModel before state, so positional callers must keep that order.
 */
package vehicleinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import vehicleinfo.VehicleInfoAction.OnLockClick
import vehicleinfo2.ElectronicLock

/**
 * Both this and TransportTypeItem send OnLockClick, so the view model handles both clicks the same
 * way.
 */
internal class SecondaryActionItem(
    private val viewModel: ActiveRideViewModel,
    private val state: State<VehicleInfoState>,
) : @Composable
(LazyItemScope) -> Unit {

    private fun navigateToRoute() {
        viewModel.handleEvent(OnLockClick)
    }

    @Composable
    private fun LazyItemScope.Content() {
        ElectronicLock(
            lockClick = { navigateToRoute() },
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
