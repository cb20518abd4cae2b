/*
 * Adapts a lock control to the lazy-list item function type, holding the event callback and the
 * booking action that the control needs when the list invokes it.
 */
package Ns

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import presentation.ActiveRideEvent
import app.activeride.BookingAction

internal class ActiveRideActionItem(
    private val onActionClick: (ActiveRideEvent) -> Unit,
    private val bookingAction: BookingAction,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("FunctionName")
    override fun invoke(lazyItem: LazyItemScope) {
        // Clicks send OnOpenLockClicked; the control is enabled only when bookingAction equals
        // BookingAction.None, and any other value disables it.
        showElectronicLock(
            onClick = { onActionClick(ActiveRideEvent.OnOpenLockClicked) },
            enabled = bookingAction == BookingAction.None,
        )
    }
}
