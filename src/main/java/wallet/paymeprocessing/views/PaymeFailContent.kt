/*
 * Draws the failure state of the wallet processing flow. It is a full-screen box painted with the
 * screen background, holding a centred error icon and title and a full-width button pinned to the
 * bottom. The column and the button are siblings in the box, so the button overlays the column
 * rather than shrinking it. Pressing the button only invokes onFailClick and leaves the reaction
 * to the caller.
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
internal fun FailContent(onFailClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(id = IdResources.screenBackground))
            .systemBarsPadding(),
    ) {
        // Filling the whole box centres the icon and title on the full inset height, ignoring the
        // space the bottom button takes.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Image(
                painter = painterResource(id = DrawableResources.errorIcon),
                contentDescription = null,
                modifier = Modifier.withTestId("PaymeWalletProcessingErrorIcon"),
            )

            Text(
                text = stringResource(id = ResourceIds.paymeFailTitle),
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .withTestId("PaymeWalletProcessingErrorTitle"),
                color = colorResource(id = IdResources.textPrimary),
                style = TypographyStyle.title(),
            )
        }

        // The padding comes after fillMaxWidth, so the button spans the width minus 20dp on each
        // side. The height then sets 56dp for the button inside that padding.
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .height(56.dp)
                .withTestId("PaymeProcessingErrorButton"),
            text = stringResource(id = ResourceIds.failButtonText),
            style = SheetStyle.DEFAULT,
            onClick = onFailClick,
        )
    }
}
