/*
 * Builds the second cancel-offer screen as a full-screen, canvas-coloured Box that layers the
 * hold-screen benefits content, a close icon in the top-start corner and a bottom-anchored block
 * of two buttons. The screen keeps no state of its own and reports every tap (close, positive or
 * negative) as a ScreenEvent through the single onEvent callback. Of the two prices,
 * currentSubscriptionPrice goes to the benefits content, and freezeOfferPrice goes only into the
 * primary button's label.
 */
package dranemex.secondcanceloffer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import ui.compose.contentDivider
import app.screen.event.ScreenEvent
import app.theme.invisibleClickable
import resources.R
import uikit.theme.withTestId
import uikit.theme.AppTheme
import app.dranemex.ui.HoldScreenBenefitsContent

@Composable
fun SecondCancelOfferScreen(
    modifier: Modifier = Modifier,
    feature: Int,
    tag: Boolean,
    freezeOfferPrice: String,
    currentSubscriptionPrice: String,
    onEvent: (ScreenEvent) -> Unit,
) {
    app.uikit.theme.AppTheme {
        // Box draws its children in declaration order, so the close icon and the buttons are
        // painted over the benefits content.
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppTheme.colors.bg.canvas),
        ) {

            // feature and tag are passed through under the content's own parameter names,
            // bonusesBalance and freezeServiceWasEnabled.
            HoldScreenBenefitsContent(
                bonusesBalance = feature,
                freezeServiceWasEnabled = tag,
                currentSubscriptionPrice = currentSubscriptionPrice
            )

            Image(
                painter = painterResource(R.drawable.close),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        horizontal = 20.dp,
                        vertical = 16.dp
                    )
                    .invisibleClickable {
                        // The tap is only reported here; closing the screen is left to whoever
                        // handles the event.
                        onEvent(ScreenEvent.OnCloseScreen)
                    }
                    .withTestId("DraneMexSecondCancelImage"),
                alignment = Alignment.TopStart,
                colorFilter = ColorFilter.tint(AppTheme.colors.content.neutralPrimary)
            )

            // Aligned to the bottom centre of the Box, the buttons overlap any part of the content
            // that reaches that far down.
            Buttons(
                modifier = Modifier.align(Alignment.BottomCenter),
                description = freezeOfferPrice,
                onEvent = onEvent
            )
        }
    }
}

@Composable
private fun Buttons(
    modifier: Modifier = Modifier,
    description: String,
    onEvent: (ScreenEvent) -> Unit,

    ) {
    // The canvas background makes the button block opaque, so benefits content lying under it does
    // not show through.
    Column(
        modifier = modifier
            .background(AppTheme.colors.bg.canvas),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        contentDivider(
            modifier = Modifier
                .withTestId("DraneMexSecondCancelButtonsDivider")
        )
        // description is passed as the format argument of second_screen_main_button, so a
        // freezeOfferPrice of "99" appears inside the label; the click forwards
        // OnSecondScreenPositiveClick unchanged.
        PrimaryButton(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    top = 8.dp,
                    end = 20.dp,
                )
                .fillMaxWidth()
                .height(56.dp)
                .withTestId("DraneMexSecondCancelPrimaryButton"),
            text = stringResource(R.string.second_screen_main_button, description),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(ScreenEvent.OnSecondScreenPositiveClick) }
        )
        Spacer(Modifier.height(8.dp))
        // This button carries the 16 dp bottom inset, while the 8 dp Spacer above sets the gap
        // between the two buttons.
        SecondaryButton(
            modifier = Modifier
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 16.dp
                )
                .fillMaxWidth()
                .height(56.dp)
                .withTestId("DraneMexSecondCancelSecondButton"),
            text = stringResource(R.string.second_screen_second_button),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(ScreenEvent.OnSecondScreenNegativeClick) }
        )
    }
}
