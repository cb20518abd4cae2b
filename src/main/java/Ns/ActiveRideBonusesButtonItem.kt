/*
 * Builds a lazy-list item for the wallet button. It holds the title, an event callback and the
 * booking action, then renders showWallet with them when the list invokes it.
 */
package Ns

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import presentation.ActiveRideEvent
import app.activeride.BookingAction
import uikit.theme.withTestId

internal class ActiveRideBonusesButtonItem(
    private val title: String,
    private val onBonusesClick: (ActiveRideEvent) -> Unit,
    private val bookingAction: BookingAction,
) : @Composable (LazyItemScope) -> Unit {
    @Composable
    @Suppress("FunctionName")
    override fun invoke(lazyItem: LazyItemScope) {
        // Each click emits OnBonusesClick to the callback; the button is enabled only while
        // bookingAction is BookingAction.None, and the tag id is the string other code can match
        // on.
        showWallet(
            modifier = Modifier.withTestId("ActiveRideBonusesButton"),
            text = title,
            onClick = { onBonusesClick(ActiveRideEvent.OnBonusesClick) },
            enabled = bookingAction == BookingAction.None,
        )
    }
}
