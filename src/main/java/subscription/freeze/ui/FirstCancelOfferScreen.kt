/*
 * Renders a full-screen offer: a scrollable body with an image, a price message and a benefits
 * list, with a tappable top-start image and a bottom-pinned pair of buttons drawn over it. Every
 * user action leaves through the one onEvent callback as a fixed ScreenEvent, so the caller
 * decides what each tap does. The same freezeOfferPrice string is formatted into both the body
 * text and the primary button label. showOfferScreen owns the scroll state and passes it down to
 * drawContent.
 */
package subscription.freeze.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import app.ui.buttons.SecondaryButton
import app.theme.invisibleClickable
import ui.compose.contentDivider
import app.screen.event.ScreenEvent
import resources.R
import ru.altavan.feature_subscription.mts_premium.impl.management.tetris.entity.TetrisDataView
import tetris.view.TetrisView
import uikit.theme.AppTheme
import app.uikit.theme.AppTheme as ThemeProvider
import uikit.theme.withTestId

/**
 * Bottom action block with a divider and then two full-width 56dp buttons. The primary button puts
 * freezeOfferPrice into its string resource. Each button only forwards OnFirstScreenPositiveClick
 * or OnFirstScreenNegativeClick and does nothing else.
 */
@Composable
private fun drawButtons(
    modifier: Modifier = Modifier,
    freezeOfferPrice: String,
    onEvent: (ScreenEvent) -> Unit
) {
    // The opaque background hides body content that scrolls underneath the pinned block, so text
    // does not show through the buttons.
    Column(
        modifier = modifier.background(AppTheme.colors.background.main),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        contentDivider(Modifier.withTestId("DraneMexFirstCancelButtonsDivider"))
        PrimaryButton(
            modifier = Modifier
                .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                .fillMaxWidth()
                .height(56.dp)
                .withTestId("DraneMexFirstCancelPrimaryButton"),
            text = stringResource(R.string.first_cancel_offer_primary_button, freezeOfferPrice),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(ScreenEvent.OnFirstScreenPositiveClick) }
        )
        Spacer(Modifier.height(8.dp))
        SecondaryButton(
            modifier = Modifier
                .padding(start = 20.dp, end = 20.dp, bottom = 16.dp)
                .fillMaxWidth()
                .height(56.dp)
                .withTestId("DraneMexFirstCancelSecondButton"),
            text = stringResource(R.string.first_cancel_offer_secondary_button),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(ScreenEvent.OnFirstScreenNegativeClick) }
        )
    }
}

/**
 * Public entry point. Box draws its children in order, so the body is drawn first and the tappable
 * image and buttons are layered over it.
 */
@Composable
fun showOfferScreen(
    modifier: Modifier = Modifier,
    freezeOfferPrice: String,
    benefitsItems: List<TetrisDataView>,
    onEvent: (ScreenEvent) -> Unit
) {
    // The scroll position is remembered across recompositions. It is created here rather than
    // inside drawContent, which only receives it.
    val scrollState = rememberScrollState()
    ThemeProvider {
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.background.main)
        ) {
            // This is composed first, so it stays underneath the overlays even when it is
            // scrolled.
            drawContent(scrollState, freezeOfferPrice, benefitsItems)
            // Tinted close icon in the top start corner
            Image(
                painter = painterResource(R.drawable.ic_first_cancel_offer_star),
                contentDescription = null,
                modifier = Modifier
                    .padding(horizontal = 20.dp, vertical = 16.dp)
                    .invisibleClickable(onClick = { onEvent(ScreenEvent.OnCloseScreen) })
                    .withTestId("DraneMexFirstCancelImage"),
                alignment = Alignment.TopStart,
                colorFilter = ColorFilter.tint(AppTheme.colors.icon.primary)
            )
            // BottomCenter alignment keeps the buttons fixed to the bottom edge whatever the
            // scroll offset. The test tag given here is joined with the background that
            // drawButtons adds.
            drawButtons(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .withTestId("DraneMexFirstCancelButton"),
                freezeOfferPrice = freezeOfferPrice,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Scrollable body with a header, the benefits list and a bottom spacer.
 */
@Composable
private fun drawContent(
    scrollState: ScrollState,
    freezeOfferPrice: String,
    benefitsItems: List<TetrisDataView>
) {
    // Padding comes after verticalScroll, so it belongs to the scrolled content and moves with it
    // instead of staying fixed at the viewport edges.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Image(
                painter = painterResource(R.drawable.ic_first_cancel_offer_premium),
                contentDescription = null,
                modifier = Modifier.withTestId("DraneMexFirstCancelSecondImage")
            )
            Spacer(Modifier.height(16.dp))
            Text(
                modifier = Modifier.withTestId("DraneMexFirstCancelText"),
                text = stringResource(R.string.first_cancel_offer_text, freezeOfferPrice),
                style = AppTheme.typography.bodyRegular
            )
            Spacer(Modifier.height(24.dp))
        }
        // The benefits list is placed below the header inside the same scroll, so a long list
        // scrolls together with the header.
        TetrisView(benefitsItems)
        // Leaves room for the buttons pinned to the bottom
        Spacer(Modifier.height(128.dp))
    }
}
