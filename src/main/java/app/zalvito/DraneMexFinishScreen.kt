/*
 * Compose screen with a close icon at the top, an illustration with two formatted texts in the
 * middle and a primary button at the bottom. The texts use endFreezeDate and freezeOfferPrice. The
 * content is wrapped in AppTheme, while colors and text styles come from the second theme object.
 * The screen keeps no state and reports user actions only through onEvent. The icon and the button
 * both send ScreenEvent.OnCloseScreen, so closing is left to the caller.
 */
package app.zalvito

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import app.screen.event.ScreenEvent
import app.uikit.theme.AppTheme
import uikit.theme.AppTheme as AppTheme2
import app.theme.invisibleClickable
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import uikit.theme.withTestId

@Composable
fun DraneMexFinishScreen(
    modifier: Modifier = Modifier,
    freezeOfferPrice: String,
    endFreezeDate: String,
    onEvent: (ScreenEvent) -> Unit,
) = AppTheme {
    // SpaceBetween pins the close row to the top and the button to the bottom, with the
    // illustration block between them. systemBarsPadding comes before background, so the colored
    // area starts inside the system bar insets.
    Column(
        modifier = modifier
            .systemBarsPadding()
            .fillMaxSize()
            .background(AppTheme2.color.background.buttonPrimary)
            .padding(horizontal = 20.dp, vertical = 16.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
            // Tapping the tinted icon goes through invisibleClickable and sends OnCloseScreen.
            Image(
                painter = painterResource(DrawableResources.CLOSE_ICON),
                contentDescription = null,
                modifier = Modifier
                    .invisibleClickable { onEvent(ScreenEvent.OnCloseScreen) }
                    .withTestId("DraneMexFinishImage"),
                alignment = Alignment.Center,
                colorFilter = ColorFilter.tint(AppTheme2.color.icon.primary),
            )
        }
        Column(
            modifier = Modifier,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(DrawableResources.FREEZE_FINISH_ILLUSTRATION),
                contentDescription = null,
                modifier = Modifier.withTestId("DraneMexFinishSecondImage"),
            )
            Spacer(modifier = Modifier.height(24.dp))
            // endFreezeDate is the format argument of the title string resource. This text uses
            // the body style from the theme.
            Text(
                text = stringResource(ResourceIds.FREEZE_FINISH_TITLE, endFreezeDate),
                style = AppTheme2.textStyle.body,
                textAlign = TextAlign.Center,
                modifier = Modifier.withTestId("DraneMexFinishText"),
            )
            Spacer(modifier = Modifier.height(16.dp))
            // Only plain spaces are stripped from the price before formatting, so "1 299" becomes
            // "1299"; other whitespace, such as a non-breaking space, stays. This text gets the
            // default style, unlike the title.
            Text(
                text = stringResource(ResourceIds.FREEZE_FINISH_PRICE_TEXT, freezeOfferPrice.filterNot { it == ' ' }),
                textAlign = TextAlign.Center,
                modifier = Modifier.withTestId("DraneMexFinishSecondText"),
            )
            // This gap sits inside the middle column, so it lifts the texts further above the
            // button than SpaceBetween alone would.
            Spacer(modifier = Modifier.height(75.dp))
        }
        // The button sends the same OnCloseScreen event as the top icon, so the caller sees both
        // exits the same way.
        PrimaryButton(
            modifier = Modifier
                .withTestId("DraneMexFinishButton"),
            text = stringResource(ResourceIds.FREEZE_FINISH_BUTTON),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(ScreenEvent.OnCloseScreen) },
        )
    }
}
