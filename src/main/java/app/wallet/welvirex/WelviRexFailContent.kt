/*
 * Renders the failed state of the WelviRex processing flow: an error icon, a title and a subtitle
 * centred on screen, plus a full-width primary button that calls onFailClick. The column and the
 * button are siblings in one Box, so the button is laid over the bottom of the centred content
 * instead of being placed after it. Every element carries a test id for UI tests.
 */
package app.wallet.welvirex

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
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.material.Text
import app.resources.R
import ui.compose.DefaultComponent
import ui.compose.bodyStyle
import ui.compose.title3Style
import uikit.theme.withTestId

@Composable
fun WelviRexFailContent(
    onFailClick: () -> Unit
) {

    // Background comes before systemBarsPadding, so the colour also fills the area behind the
    // status and navigation bars while the content is kept clear of them.
    Box(modifier = Modifier
        .background(
            color = colorResource(id = R.color.background)
        )
        .systemBarsPadding()
    ) {

        // Filling the whole padded area lets Arrangement.Center place the icon and texts in the
        // vertical middle of the screen.
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            // A null contentDescription makes accessibility services treat the icon as decorative
            // and skip it.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_error
                ),
                contentDescription = null,
                modifier = Modifier
                    .withTestId("WelviRexProcessingErrorIcon")
            )


            var title = stringResource(R.string.title)
            // Status Text
            Text(
                modifier = Modifier
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                    .withTestId("WelviRexProcessingErrorTitle"),
                text = title,
                style = title3Style(
                    fontColor = colorResource(id = R.color.text_primary)
                )
            )

            // Message Text
            Text(
                modifier = Modifier
                    .padding(top = 16.dp)
                    .withTestId("WelviRexProcessingErrorSubtitle"),
                text = stringResource(R.string.subtitle),
                style = bodyStyle(
                    fontColor = colorResource(id = R.color.text_secondary)
                )
            )

        }

        // BottomCenter alignment is available because this is a direct child of the Box, and the
        // 24 dp bottom padding keeps the button off the lower edge of the screen.
        DefaultComponent.primaryButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .height(56.dp)
                .withTestId("WelviRexProcessingErrorButton"),
            onClick = onFailClick,
            text = stringResource(R.string.retry),
        )

    }


}
