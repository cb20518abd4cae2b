/*
 * Shows the promotion banner row with the caption bubble beneath it in a Column, reading
 * everything from BannersState, and both pieces forward clicks to the same onEvent. Nothing is
 * drawn when the promotion is hidden or has no data.
 */
package galsavo

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import mainscreen.BannersState
import mainscreen.MainScreenAction

@Composable
fun PromotionBannerView(
    modifier: Modifier = Modifier,
    state: BannersState,
    onEvent: (MainScreenAction) -> Unit
) {
    when (state.promotionState.isVisible) {
        true -> {
            // A visible state with null promotionData also renders nothing, because let is
            // skipped.
            state.promotionState.promotionData?.let { promotionData ->
                val isTextVisible =
                    promotionData.isTextShown && state.isPromotionTextVisible
                Column(
                    modifier = modifier
                ) {
                    // The caller's modifier goes to the Column, so the row itself gets a plain
                    // Modifier.
                    PromotionView(
                        modifier = Modifier,
                        promoSubscriptionType = promotionData.promoSubscriptionType,
                        isFrozen = promotionData.isFrozen,
                        cashbackBalance = promotionData.cashbackBalance,
                        onEvent = onEvent
                    )
                    // The caption shows only when the data allows text and the screen state also
                    // marks it visible. It fades in at once but waits 500ms before fading out,
                    // while the banner row above stays in place.
                    AnimatedVisibility(
                        visible = isTextVisible,
                        enter = fadeIn(),
                        exit = fadeOut(
                            animationSpec = tween(delayMillis = 500)
                        )
                    ) {
                        PromotionTextView(
                            promoText = promotionData.promoText,
                            onEvent = onEvent
                        )
                    }
                }
            }
        }

        false -> {

        }
    }
}
