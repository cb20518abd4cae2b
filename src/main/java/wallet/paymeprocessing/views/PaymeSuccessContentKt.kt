/*
 * Draws a full-screen success state: a centred icon, a title that embeds the bonuses text, a
 * description, and a primary button pinned to the bottom that calls onSuccessClick. A Box stacks
 * the centred Column and the button, so the button is drawn over the column's area rather than
 * pushing the content up.
 */
package wallet.paymeprocessing.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import app.resources.DrawableResources
import resources.ResourceIds
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import androidx.compose.foundation.layout.systemBarsPadding
import typography.TypographyStyle
import uikit.theme.withTestId
import androidx.compose.material.Text

@Composable
fun PaymeSuccessContent(bonuses: String, onSuccessClick: () -> Unit) {
    // systemBarsPadding comes after background, so the colour fills behind the system bars while
    // the content is inset from them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = colorResource(IdResources.backgroundColor))
            .systemBarsPadding()
    ) {
        // The Column fills the whole Box, so Center places the group in the middle of the screen
        // without regard to the button below.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // contentDescription is null, so accessibility services treat the icon as decorative.
            Image(
                painter = painterResource(DrawableResources.successIcon),
                contentDescription = null,
                modifier = Modifier.withTestId("PaymeWalletProcessingSuccessIcon")
            )

            // bonuses is passed as a format argument to the title string resource.
            Text(
                text = stringResource(ResourceIds.successTitle, bonuses),
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .withTestId("PaymeWalletProcessingSuccessTitle"),
                color = colorResource(IdResources.titleColor),
                style = TypographyStyle.title2,
            )
            Text(
                text = stringResource(ResourceIds.successDescription),
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                color = colorResource(IdResources.descriptionColor),
                style = TypographyStyle.body(),
            )
        }

        // Padding is applied after fillMaxWidth, so the 20dp margins shrink the button inside the
        // full width, and height then fixes it at 56dp.
        PrimaryButton(
            modifier = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp).height(56.dp)
                .withTestId("PaymeProcessingSuccessButton"),
            text = stringResource(ResourceIds.successButton),
            style = SheetStyle.DEFAULT,
            onClick = onSuccessClick
        )
    }
}
