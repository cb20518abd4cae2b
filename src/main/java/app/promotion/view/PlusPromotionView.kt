/*
 * Draws the whole promotion screen and picks its body from the LandingState it is given: the
 * content with a buy button, an error view with a second button, or a loading view. User actions
 * leave only through onEvent as PlusPromotionIntent values. The function keeps no remembered state
 * of its own and redraws whenever the caller passes a new state or view.
 */
package app.promotion.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import plus.promotion.landing.LandingState
import plus.promotion.landing.PlusPromotionIntent
import uikit.theme.AppTheme
import ru.altavan.feature_subscription.plus.impl.promotion.presentation.landing.entity.PlusLandingInfoView
import ui.compose.DefaultComponent
import uikit.theme.withTestId

@Composable
fun promotionView(
    onEvent: (PlusPromotionIntent) -> Unit,
    view: PlusLandingInfoView?,
    screenState: LandingState
) {

    // The background is applied before the status and navigation bar paddings, so the colour
    // reaches under the system bars while every child is laid out inside them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppTheme.theme.colors.surfaces.background
            )
            .statusBarsPadding()
            .navigationBarsPadding(),
    ) {
        when (screenState) {
            LandingState.Content -> {
                PlusPromotionContent(onEvent = onEvent, view = view)
                // Children of a Box draw in declaration order, so this 80dp strip lies over the
                // content and under the button. It fades from fully transparent to the background
                // colour at 0.86 alpha. Its 80dp height matches the button's footprint: 56dp
                // height plus 24dp bottom padding.
                Box(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(80.dp)
                        .background(
                            brush = Brush.verticalGradient(
                                colors = listOf(
                                    AppTheme.theme.colors
                                        .surfaces.background.copy(alpha = 0.0f),
                                    AppTheme.theme.colors
                                        .surfaces.background.copy(alpha = 0.86f)
                                )
                            )
                        )
                )
                DefaultComponent.mainButton(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                        .height(56.dp)
                        .withTestId("PlusPromotionButton"),
                    text = stringResource(ResourceIds.plusPromotionContentButton),
                    onClick = { onEvent(PlusPromotionIntent.OnBuyClicked) },
                    id = ResourceIds.IdResources.promotionButtonColor
                )
            }

            // The error branch reuses the same bottom-aligned button and test id, but labels it
            // with the error text and sends OnFetchData instead of OnBuyClicked.
            LandingState.Error -> {
                PlusPromotionErrorView(onEvent)
                DefaultComponent.mainButton(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                        .height(56.dp)
                        .withTestId("PlusPromotionButton"),
                    text = stringResource(ResourceIds.plusPromotionErrorButton),
                    onClick = { onEvent(PlusPromotionIntent.OnFetchData) },
                    id = ResourceIds.IdResources.promotionButtonColor
                )
            }

            // The loading state shows only the loading view, with no bottom button or gradient.
            LandingState.Loading -> PlusPromotionLoadingView(onEvent)
        }
    }

}
