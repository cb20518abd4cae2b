/*
 * Renders the card selection sheet as a bottom-aligned box with only its top corners rounded,
 * wrapping CardSelectContent, which gets the state and event callback unchanged. A size animation
 * is added to the modifier chain through conditional, with state.isSheetDisplayed as its
 * condition.
 */
package cardselect

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import card_select.presentation.CardSelectContent
import designsystem.R
import app.resources.conditional
import androidx.compose.animation.core.FastOutSlowInEasing
import uikit.theme.withTestId

@Composable
internal fun ChooseCardView(
    state: CardSelectState,
    onEvent: (PaymentEvent) -> Unit
) {
    // With this tween, a size change waits 200 ms and then animates over 200 ms, so it ends 400 ms
    // after it starts. The background comes earlier in the chain, so it follows the animated size.
    val modifier = Modifier
        .wrapContentHeight(Alignment.Bottom)
        .background(
            colorResource(R.color.sheet_background),
            RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
        )
        .conditional(
            condition = state.isSheetDisplayed,
            then = {
                animateContentSize(
                    animationSpec = tween(
                        durationMillis = 200,
                        delayMillis = 200,
                        easing = FastOutSlowInEasing
                    )
                )
            }
        )
        .withTestId("CardSelectSheet")

    // The Box carries the modifier, so CardSelectContent sits inside the sheet's background and
    // animated bounds.
    Box(modifier = modifier) {
        CardSelectContent(
            state = state,
            onEvent = onEvent
        )
    }
}
