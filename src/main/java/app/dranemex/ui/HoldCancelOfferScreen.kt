/*
 * Draws a full-screen offer with a themed background inside AppThemeProvider. The benefits
 * content, built from titleRes, isActive and currentSubscriptionPrice, sits under a tinted
 * top-start image and a bottom button column. The screen keeps no state and reports every user
 * action to the caller through onEvent as one of three ScreenEvent values: close, positive click
 * or negative click.
 */
package app.dranemex.ui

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
import app.theme.invisibleClickable
import app.resources.R
import app.screen.event.ScreenEvent
import uikit.theme.withTestId
import uikit.theme.AppTheme
import app.uikit.theme.AppTheme as AppThemeProvider

@Composable
fun HoldCancelOfferScreen(
    modifier: Modifier = Modifier,
    titleRes: Int,
    isActive: Boolean,
    freezeOfferPrice: String,
    currentSubscriptionPrice: String,
    onEvent: (ScreenEvent) -> Unit
) {
    AppThemeProvider {
        // Box draws its children in the order they are declared, so the image is drawn over the
        // benefits content and the buttons are drawn last, over both.
        Box(
            modifier = modifier.fillMaxSize().background(color = AppTheme.current.colors.background.primary),
        ) {
            HoldScreenBenefitsContent(titleRes, isActive, currentSubscriptionPrice)

            // The image doubles as the close control: a click on it sends OnCloseScreen. It has no
            // content description, so it is found in tests only through its test id.
            Image(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp).invisibleClickable {
                    onEvent(ScreenEvent.OnCloseScreen)
                }.withTestId("DraneMexHoldCancelOfferImage"),
                painter = painterResource(R.drawable.hold_cancel_offer_image),
                contentDescription = null,
                alignment = Alignment.TopStart,
                colorFilter = ColorFilter.tint(AppTheme.current.icons.primary)
            )

            // Alignment.BottomCenter is applied through BoxScope.align, so this modifier must be
            // built here inside the Box and passed down; Buttons puts it on its Column.
            Buttons(Modifier.align(Alignment.BottomCenter), freezeOfferPrice, onEvent)
        }
    }
}

@Composable
private fun Buttons(
    modifier: Modifier = Modifier,
    freezeOfferPrice: String,
    onEvent: (ScreenEvent) -> Unit
) {
    // Giving the Column its own primary background paints over any benefits content that lies
    // beneath the buttons.
    Column(
        modifier = modifier.background(color = AppTheme.current.colors.background.primary),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        contentDivider(Modifier.withTestId("DraneMexHoldCancelButtonsDivider"))

        PrimaryButton(
            Modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp)
                .fillMaxWidth()
                .height(56.dp)
                .withTestId("DraneMexHoldCancelPrimaryButton"),
            stringResource(R.string.hold_cancel_offer_primary_button, freezeOfferPrice),
            ButtonVariant.DEFAULT
        ) {
            onEvent(ScreenEvent.OnHoldScreenPositiveClick)
        }

        Spacer(Modifier.height(8.dp))

        SecondaryButton(
            Modifier.padding(start = 20.dp, end = 20.dp, bottom = 16.dp)
                .fillMaxWidth()
                .height(56.dp)
                .withTestId("DraneMexHoldCancelSecondButton"),
            stringResource(R.string.hold_cancel_offer_second_button),
            ButtonVariant.DEFAULT
        ) {
            onEvent(ScreenEvent.OnHoldScreenNegativeClick)
        }
    }
}
