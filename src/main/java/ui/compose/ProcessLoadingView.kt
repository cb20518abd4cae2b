/*
 * Shows a translucent full-screen overlay with a small centered card. The card holds a progress
 * spinner until isSuccess is true, then a success icon instead. Showing the icon also invokes
 * onComplete, so the caller hears once that the success state has been displayed.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import uikit.theme.withTestId

@Composable
fun ProcessLoadingView(
    modifier: Modifier = Modifier,
    isSuccess: Boolean,
    onComplete: () -> Unit,
) {

    // The outer alpha(0.6f) fades everything inside it, and the faded values multiply down the
    // tree. The accent backdrop shows at 0.6, and the card's contents show at 0.6 × 0.4 = 0.24.
    Box(
        modifier = modifier
            .fillMaxSize()
            .alpha(0.6f),
        contentAlignment = Alignment.Center
    ) {
        // Children of a Box draw in order, so this full-size backdrop is drawn first and the card
        // lands on top of it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(colorResource(IdResources.accent))
                .alpha(0.6f)
        )
        // The card is fixed at 98 dp. Its children place themselves with align(Alignment.Center),
        // which overrides the TopStart default set here.
        Box(
            modifier = Modifier
                .size(98.dp)
                .alpha(0.4f),
            contentAlignment = Alignment.TopStart
        ) {
            // matchParentSize makes this rounded fill take the card's size without helping measure
            // it.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(colorResource(IdResources.cardBackground), RoundedCornerShape(16.dp))
                    .alpha(0.4f)
            )

            // Only one of spinner or icon is in composition at a time. Switching isSuccess back to
            // false removes the icon and cancels its effect.
            if (!isSuccess) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(44.dp)
                        .withTestId("ReplenishLoader"),
                    color = colorResource(IdResources.accent),
                    strokeWidth = 4.dp
                )
            } else {
                Image(
                    painter = painterResource(DrawableResources.successIcon),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .withTestId("ReplenishSuccessIcon")
                )
                // This call runs once each time the success state enters composition, not on
                // every recomposition while isSuccess stays true.
                LaunchedEffect(Unit) {
                    // The effect is keyed on Unit, so it calls the onComplete captured when the
                    // icon first appeared. A different lambda passed in a later recomposition is
                    // not used.
                    onComplete.invoke()
                }
            }
        }
    }
}
