/*
 * Renders the failed-purchase screen as a Box. A centred column holds the image, the title and the
 * message, and the button is pinned over it at the bottom. A null message falls back to the
 * default string resource, and onButtonClick is the screen's only interaction.
 */
package view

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
import androidx.compose.material.Text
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
import ui.compose.bodyStyle
import ui.compose.defaultButton
import ui.compose.title2Style

/**
 * The failed purchase screen, laid out as SuccessContent: image, title and the server's message
 * (or the default one), with the button pinned to the bottom.
 */
@Composable
fun FailContent(onButtonClick: () -> Unit, message: String?) {
    // The background is applied before systemBarsPadding, so the colour fills behind the bars
    // while the content is inset.
    Box(
        contentAlignment = Alignment.TopStart,
        modifier = Modifier.background(colorResource(IdResources.background)).systemBarsPadding(),
    ) {
        // The column fills the box and centres its block vertically across the whole height,
        // independent of the pinned button.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is decorative, so it has no content description.
            Image(painter = painterResource(DrawableResources.failImage), contentDescription = null)
            // The title and the message share 20 dp side padding and a 16 dp gap above each.
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = stringResource(ResourceIds.failTitle),
                textAlign = TextAlign.Center,
                style = title2Style(colorResource(IdResources.textPrimary)),
            )
            // Only null takes the default message; an empty string from the server is shown as it
            // is.
            Text(
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
                text = message ?: stringResource(ResourceIds.failDefaultMessage),
                textAlign = TextAlign.Center,
                style = bodyStyle(colorResource(IdResources.textSecondary)),
            )
        }
        // The button is declared after the column, so it draws on top, anchored at BottomCenter
        // with 24 dp below it and a fixed 56 dp height.
        defaultButton(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, bottom = 24.dp)
                .height(56.dp),
            text = stringResource(ResourceIds.failButtonText),
            onClick = onButtonClick,
        )
    }
}
