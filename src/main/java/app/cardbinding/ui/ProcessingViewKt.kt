/*
 * Renders the in-progress state of card binding: the same circular spinner backdrop as the plain
 * loading view, then a fixed processing title and a description supplied by the caller. As a
 * BoxScope extension it must be called inside a Box, which provides the align used to center both
 * the column and the spinner.
 */
package app.cardbinding.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun BoxScope.ProcessingView(
    descriptionText: String
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Background comes before size, so the circular backdrop is exactly 88dp across and the
        // spinner is centered within it.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background.secondary, CircleShape)
                .size(88.dp)
        ) {
            // At 40dp inside the 88dp circle, the spinner leaves (88 - 40) / 2 = 24dp of backdrop
            // around it. Unlike the plain loading view, this indicator carries a test id.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .withTestId("QuasaViaLoadingIndicator"),
                color = AppTheme.colors.accent.primary,
                strokeWidth = 5.dp,
                strokeCap = StrokeCap.Round
            )
        }
        // The 28dp top gap separates the title from the circle, and it is smaller than the 32dp
        // used below the icons in the success and error views.
        Text(
            text = stringResource(R.string.card_binding_processing_title),
            modifier = Modifier
                .padding(top = 28.dp)
                .withTestId("QuasaViaLoadingText"),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        Text(
            text = descriptionText,
            modifier = Modifier
                .padding(top = 16.dp)
                .withTestId("QuasaViaLoadingDescriptionText"),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}
