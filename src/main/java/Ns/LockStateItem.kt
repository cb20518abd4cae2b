/*
 * Lazy-list item for the two-in-one lock control. It reads lock status and vehicle type from the
 * ride model and renders showTwoInOneLock with a click callback.
 */
package Ns

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import presentation.ActiveRideEvent
import app.activeride.BookingAction
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

internal class LockStateItem(
    private val model: ActiveRideModel,
    private val bookingAction: BookingAction,
    private val onLockStateClick: (ActiveRideEvent) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("FunctionName")
    override fun invoke(lazyItem: LazyItemScope) {
        // Clicks send OnOpenLockClicked, the same event ActiveRideActionItem sends; the control is
        // enabled only for BookingAction.None.
        showTwoInOneLock(
            isLocked = model.isLocked,
            transportType = model.type,
            onClick = { onLockStateClick(ActiveRideEvent.OnOpenLockClicked) },
            enabled = bookingAction == BookingAction.None,
        )
    }
}
