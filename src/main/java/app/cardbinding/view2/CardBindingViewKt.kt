/*
 * Assembles the whole card binding screen from the status area and the bottom container, both fed
 * the same MivaLorState. Events from the bottom button go straight to onEvent, while the later
 * button on the error screen is wired to onBackClick.
 */
package app.cardbinding.view2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import mercado.binding.state.CardFormEvent
import mercado.binding.state.MivaLorState

@Composable
fun CardBindingView(
    state: MivaLorState,
    onEvent: (CardFormEvent) -> Unit,
    onBackClick: () -> Unit
) {
    // Status and navigation bar insets are applied once here, so both layers sit inside the system
    // bars.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        // Drawn first and filling the Box, so it forms the backdrop; the bottom column declared
        // after it is drawn on top of it.
        BindingStateView(
            state = state,
            onLaterClick = onBackClick
        )
        // Gives the card and the button of BindingBottomContainerView a vertical stack anchored to
        // the bottom edge, 20 dp from the sides and 24 dp from top and bottom.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.BottomCenter)
                .wrapContentHeight()
                .padding(horizontal = 20.dp, vertical = 24.dp),
        ) {
            BindingBottomContainerView(
                state = state,
                onEvent = onEvent
            )
        }
    }
}
