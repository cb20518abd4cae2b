/*
 * Lazy-list item for the vehicle help control. It is built from an event callback and the current
 * booking action, and rendered through showVehicleHelp when the list invokes it.
 */
package Ns

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import presentation.ActiveRideEvent
import app.activeride.BookingAction
import uikit.theme.withTestId

internal class ActiveRideHelpButtonItem(
    private val onHelpClick: (ActiveRideEvent) -> Unit,
    private val bookingAction: BookingAction,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("FunctionName")
    override fun invoke(lazyItem: LazyItemScope) {
        // Clicking sends OnHelpClicked; the control is enabled only when bookingAction is
        // BookingAction.None.
        showVehicleHelp(
            modifier = Modifier.withTestId("ActiveRideHelpButton"),
            onClick = { onHelpClick(ActiveRideEvent.OnHelpClicked) },
            enabled = bookingAction == BookingAction.None,
        )
    }
}
