/*
 * Renders the in-progress state of the WelviRex flow: a thin loader spinner with a processing
 * title under it, both centred on the full screen and offering no interaction.
 */
package app.wallet.welvirex

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import app.resources.R
import ui.compose.title3Style
import uikit.theme.withTestId

@Composable
fun WelviRexProcessContent() {

    // As in the failure screen, background precedes systemBarsPadding so the colour extends behind
    // the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = colorResource(id = R.color.background)
            )
            .systemBarsPadding(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // padding() with no arguments adds no space; the 28 dp gap under the spinner comes from
        // the title's top padding.
        CircularProgressIndicator(
            color = colorResource(id = R.color.loader),
            strokeWidth = 2.dp,
            modifier = Modifier
                .padding()
                .withTestId("WelviRexWalletProcessingLoader")
        )

        // The 20 dp side padding keeps a wrapped title away from the screen edges.
        Text(
            modifier = Modifier
                .padding(start = 20.dp, top = 28.dp, end = 20.dp)
                .withTestId("WelviRexWalletProcessingTitle"),
            text = stringResource(R.string.processing),
            style = title3Style(
                fontColor = colorResource(id = R.color.text_primary)
            )
        )

    }

}
