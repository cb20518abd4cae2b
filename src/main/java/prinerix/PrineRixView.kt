/*
 * Draws the onboarding bottom sheet from top to bottom: drag handle, close icon, illustration, two
 * centred texts, a divider and a primary button. It takes state but reads none of its fields. Each
 * interaction becomes a single PrineRixEvent passed to onEvent. The close icon sends OnDismiss,
 * which the presenter turns into a close effect only. The button sends OnButtonClick, which also
 * leads to the ShowSollaTraSheet request.
 */
package prinerix

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme2.LegacyColors
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import app.theme.invisibleClickable
import resources.R
import uikit.theme.withTestId
import app.uikit.theme.AppTheme
import uikit.theme.AppTheme.typography
import androidx.compose.material3.Divider

@Composable
fun PrineRixView(
    state: PrineRixState,
    onEvent: (PrineRixEvent) -> Unit
) {
    AppTheme {
        // Modifier order matters here. The shadow and the grey background share the same
        // top-rounded shape, so their corners line up. The 6 dp top padding and the status bar
        // inset come before the background, so the fill starts below them. The navigation bar
        // inset comes after it, so the fill reaches under the bar while the content stays above
        // it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .shadow(elevation = 6.dp, shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .padding(top = 6.dp)
                .statusBarsPadding()
                .background(LegacyColors.hardGray(), RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                .navigationBarsPadding()
                .withTestId("PrineRixScreen"),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Centres its children, unlike the outer Start-aligned column. Children that need
            // another position override this themselves.
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                BottomSheetDragger(
                    modifier = Modifier.padding(top = 6.dp)
                )
                // Pinned to the end edge by align(End) despite the centring. It has no content
                // description, so it gives no spoken label.
                Image(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(top = 10.dp, end = 20.dp, bottom = 16.dp)
                        .align(Alignment.End)
                        .size(24.dp)
                        .invisibleClickable(onClick = {
                            onEvent(PrineRixEvent.OnDismiss)
                        })
                        .withTestId("PrineRixCloseButton")
                )

                // Decorative illustration with no content description, kept at a fixed 120 dp
                // square.
                Image(
                    painter = painterResource(R.drawable.img_pb_onboarding),
                    contentDescription = null,
                    modifier = Modifier.size(120.dp)
                )
                // The 16 dp vertical padding spaces the headline from both the image and the body
                // text.
                Text(
                    text = stringResource(R.string.prineRixDescription),
                    modifier = Modifier.padding(vertical = 16.dp),
                    textAlign = TextAlign.Center,
                    style = typography.headline
                )
                Text(
                    text = stringResource(R.string.pbImportantInformation),
                    modifier = Modifier.padding(bottom = 24.dp),
                    textAlign = TextAlign.Center,
                    style = typography.body
                )
                // Separates the text block from the action button.
                Divider()
                // Padded 24 dp on every side. Its test id and the close icon's test id let tests
                // find both exits from the sheet.
                PrimaryButton(
                    modifier = Modifier
                        .padding(24.dp)
                        .withTestId("PrineRixGotItButton"),
                    text = stringResource(R.string.readyToReceive),
                    style = SheetStyle.DEFAULT,
                    onClick = {
                        onEvent(PrineRixEvent.OnButtonClick)
                    }
                )
            }
        }
    }
}
