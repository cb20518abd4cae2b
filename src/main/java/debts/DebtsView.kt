/*
 * Picks the debt layout from state.debtType: MAP goes to MapDebtsView and ACTIVE_RIDE goes to
 * ActiveRideDebtsView, and both get the same state and event callback.
 */
package debts

import androidx.compose.runtime.Composable
import debt.card.DebtsEvent
import debt.card.DebtsState
import ru.altavan.feature_main_screen.debts.api.DebtType

@Composable
fun DebtsView(
    state: DebtsState,
    onEvent: (DebtsEvent) -> Unit
) {
    when (state.debtType) {
        DebtType.MAP -> {
            MapDebtsView(state, onEvent)
        }

        DebtType.ACTIVE_RIDE -> {
            ActiveRideDebtsView(
                state = state,
                onEvent = onEvent
            )
        }
    }
}
