/*
 * Draws the screen for the APS processing status: a centered icon and title, with a close button
 * fixed at the bottom edge. The Box stacks a full-size centered Column and the button, so the
 * button overlays the lower part of the screen instead of pushing the icon and title upward. The
 * composable holds no state. A click only calls the caller's onCloseClick, and the parent decides
 * what happens next.
 */
package wallet.processing.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.resources.R
import app.ui.buttons.PrimaryButton
import uikit.theme.withTestId
import ui.compose.title2Style
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.material3.Text
import androidx.compose.ui.text.style.TextAlign

@Composable
fun ApsProcessContent(onCloseClick: () -> Unit) {
    Box(
        modifier = Modifier
            .background(colorResource(R.color.screen_background))
            .systemBarsPadding(),
    ) {
        Column(
            modifier = Modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            Image(
                painter = painterResource(R.drawable.ic_wallet_aps_processing),
                contentDescription = null,
                modifier = Modifier.withTestId("WalletApsProcessingIcon"),
            )
            Text(
                text = stringResource(R.string.wallet_aps_processing_title),
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .withTestId("WalletApsProcessingTitleTestId"),
                style = title2Style(colorResource(R.color.text_primary)),
                textAlign = TextAlign.Center,
            )
        }
        PrimaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .height(56.dp)
                .withTestId("WalletApsProcessingButton"),
            text = stringResource(R.string.close),
            onClick = onCloseClick,
        )
    }
}
