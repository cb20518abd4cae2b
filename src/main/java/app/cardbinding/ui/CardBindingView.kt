/*
 * Builds the full-screen card binding layout inside a Box. The Box paints the background and
 * insets for the status and navigation bars. The top bar, status area and buttons draw on top of
 * each other as BoxScope children, each placed by its own alignment, and one onEvent callback
 * receives their events.
 */
package app.cardbinding.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import cardbinding.CardBindingState
import cardbinding.CardEvent
import cardbinding.CardState
import app.resources2.ColorIds

@Composable
fun CardBindingView(
    state: CardBindingState,
    onEvent: (CardEvent) -> Unit,
) = Box(modifier = Modifier
    .fillMaxSize()
    .background(colorResource(ColorIds.card_binding_background))
    .statusBarsPadding()
    .navigationBarsPadding()) {
    // The back button is hidden only while Processing; in every other state the top bar can send
    // BackClicked.
    TopBarContent(
        showBackButton = state.screenState != CardState.Processing,
        onBackClick = { onEvent(CardEvent.BackClicked) })

    BindingStateContent(state = state)

    // cardViewData is passed as the card that ButtonsContent shows only in the Success state.
    ButtonsContent(state.screenState, state.cardViewData, onEvent)
}
