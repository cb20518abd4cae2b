/*
 * Draws the start-ride screen inside AppTheme and picks its content from state.screenState.
 * DEFAULT passes both the state and onEvent to StartRideDefaultState. LOADING calls
 * StartRideLoading, which receives neither of them.
 */
package app.startride.ui

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import app.uikit.theme.AppTheme
import ru.altavan.feature_new_start_ride.impl.presentation.entity.StartRideScreenState
import startride.StartRideEvent
import startride.StartRideState
import uikit.theme.withTestId

@Composable
fun StartRideView(
    state: StartRideState,
    onEvent: (event: StartRideEvent) -> Unit,
) {
    AppTheme {
        // The nested-scroll interop connection lets scrolling inside this Compose surface
        // cooperate with a scrolling parent in a View-based host. The transparent color keeps
        // whatever lies behind the surface visible.
        Surface(
            modifier = Modifier
                .nestedScroll(rememberNestedScrollInteropConnection())
                .withTestId("StartRideScreen"),
            color = Color.Transparent
        ) {
            when (state.screenState) {
                StartRideScreenState.DEFAULT -> {
                    StartRideDefaultState(state, onEvent)
                }

                StartRideScreenState.LOADING -> {
                    StartRideLoading()
                }
            }
        }
    }
}
