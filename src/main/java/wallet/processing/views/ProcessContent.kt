/*
 * Shows an indeterminate spinner with a processing title, centered on the screen background. It
 * takes no parameters and raises no events. It stays visible until the parent switches to another
 * status.
 */
package wallet.processing.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import ui.compose.title2Style
import uikit.theme.withTestId

@Composable
fun ProcessContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.screen_background))
            .systemBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier
                .padding()
                .withTestId("WalletProcessingLoader"),
            color = colorResource(R.color.accent),
            strokeWidth = 2.dp,
        )
        Text(
            text = stringResource(R.string.wallet_processing_title),
            modifier = Modifier
                .padding(start = 20.dp, top = 28.dp, end = 20.dp)
                .withTestId("WalletProcessingTitle"),
            style = title2Style(colorResource(R.color.text_primary)),
        )
    }
}
