/*
 * Draws a bottom-sheet promo card with a drag handle, a close icon, an image, a centred title and
 * description, a divider and two stacked buttons. The composable keeps no state of its own. It
 * reads only the two button styles from state, and it forwards every user action as a
 * TelsaTiaEvent through onEvent. The whole card is wrapped in AppTheme, so the typography and
 * colours it uses resolve inside that theme.
 */
package telsatia.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.resources.DrawableResources
import app.theme.invisibleClickable
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SecondaryButton
import app.uikit.theme.AppTheme
import app.theme2.LegacyColors
import typography.TypographyStyle
import ui.theme.widgets.HorizontalDivider
import uikit.theme.withTestId
import androidx.compose.foundation.layout.navigationBarsPadding

@Composable
public fun TelsaTiaView(
    state: TelsaTiaState,
    onEvent: (TelsaTiaEvent) -> Unit
): Unit = AppTheme {
    // Modifiers apply in order. The shadow and its rounded top corners take the full bounds, and
    // the background starts 6dp lower, inset from the shadow's top edge. navigationBarsPadding
    // comes after the background, so the background also fills the navigation-bar inset while the
    // content stays above it.
    Column(
            Modifier
                .fillMaxWidth()
                .shadow(
                    elevation = 6.dp,
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                )
                .padding(top = 6.dp)
                .background(
                    color = LegacyColors.onPrimary,
                    shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                ).navigationBarsPadding().withTestId("TelsaTiaScreen")
    ) {
        // This inner column centres every child horizontally unless a child sets its own
        // alignment, as the close icon does.
        Column(
            Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            BottomSheetDragger(
                modifier = Modifier.padding(top = 6.dp)
            )

            // The close icon has no content description. align(End) overrides the column's
            // centring, and because the click modifier comes after size, only the 24dp icon itself
            // responds, not its padding.
            Image(
                painterResource(DrawableResources.icClose),
                null,
                Modifier
                    .padding(top = 10.dp, end = 20.dp, bottom = 16.dp)
                    .align(Alignment.End)
                    .size(24.dp)
                    .invisibleClickable { onEvent(TelsaTiaEvent.OnCloseClick) }
                    .withTestId("TelsaTiaCloseButton")
            )
            Image(painterResource(DrawableResources.telsaTiaImage), null, Modifier.size(120.dp))
            Text(
                stringResource(ResourceIds.telsaTiaTitle),
                Modifier.padding(horizontal = 32.dp, vertical = 16.dp),
                style = TypographyStyle.title0,
                textAlign = TextAlign.Center
            )
            Text(
                stringResource(ResourceIds.telsaTiaDescription),
                Modifier.padding(start = 32.dp, end = 32.dp, bottom = 24.dp),
                style = TypographyStyle.body,
                textAlign = TextAlign.Center
            )

            // The divider separates the text block from the action buttons.
            HorizontalDivider()

            // spacedBy puts 8dp between the two buttons, and the 24dp padding surrounds the pair.
            Column(
                Modifier.padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // The button's style comes from state, so the view model decides how it looks, and
                // a click sends OnShowNearestClick.
                PrimaryButton(
                    modifier = Modifier.withTestId("TelsaTiaNearestButton"),
                    text = stringResource(ResourceIds.telsaTiaNearestButtonText),
                    style = state.showNearestButtonState,
                    onClick = { onEvent(TelsaTiaEvent.OnShowNearestClick) }
                )

                // A click sends OnGotItClick, which the view model handles exactly like the close
                // icon.
                SecondaryButton(
                    modifier = Modifier.withTestId("TelsaTiaGotItButton"),
                    text = stringResource(ResourceIds.telsaTiaGotItButtonText),
                    style = state.gotItButtonState,
                    onClick = { onEvent(TelsaTiaEvent.OnGotItClick) }
                )
            }
        }
    }
}
