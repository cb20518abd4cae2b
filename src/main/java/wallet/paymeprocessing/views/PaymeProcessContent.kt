/*
 * Draws the in-progress state of the wallet processing flow with the same layout as the failure
 * screen: a full-screen background box, a centred processing icon and title, and a bottom-pinned
 * full-width button. The button invokes onCloseClick, which lets the user leave while processing
 * is still under way.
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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.ui.codefield.PrimaryButton
import app.ui.codefield.SheetStyle
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material.Text
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
internal fun ProcessContent(onCloseClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = IdResources.screenBackground))
            .systemBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // contentDescription is null, so accessibility services skip the icon and the title
            // carries the message.
            Image(
                painter = painterResource(id = DrawableResources.processingIcon),
                contentDescription = null,
                modifier = Modifier.withTestId("PaymeWalletProcessingIcon"),
            )

            Text(
                text = stringResource(id = ResourceIds.paymeProcessingTitle),
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .withTestId("PaymeWalletProcessingTitle"),
                color = colorResource(id = IdResources.textPrimary),
                textAlign = TextAlign.Center,
                style = TypographyStyle.title(),
            )
        }

        // Declared after the column, so it is drawn over the column's lower part. The 24dp bottom
        // padding is added on top of the system bar inset already applied to the box.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .height(56.dp)
                .withTestId("PaymeProcessingButton"),
            text = stringResource(id = ResourceIds.closeButtonText),
            style = SheetStyle.DEFAULT,
            onClick = onCloseClick,
        )
    }
}
