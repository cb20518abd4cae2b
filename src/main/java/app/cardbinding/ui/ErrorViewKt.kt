/*
 * Shows a centered failure state for card binding: a fixed error icon, a fixed title from string
 * resources, and a description supplied by the caller beneath them. It is a BoxScope extension, so
 * it can only be called inside a Box, which supplies the align modifier that centers the column.
 */
package app.cardbinding.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun BoxScope.ErrorView(
    descriptionText: String
) {
    // fillMaxWidth with horizontal centering centers each child across the full width, and
    // align(Alignment.Center) places the column in the middle of the enclosing Box.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription keeps the icon out of accessibility announcements, so the
        // title and description below carry the meaning.
        Image(
            painter = painterResource(R.drawable.ic_card_binding_error),
            contentDescription = null,
            modifier = Modifier.withTestId("QuasaViaErrorIcon")
        )
        Text(
            text = stringResource(R.string.card_binding_error_title),
            modifier = Modifier
                .padding(top = 32.dp)
                .withTestId("QuasaViaErrorText"),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        Text(
            text = descriptionText,
            modifier = Modifier
                .padding(top = 16.dp)
                .withTestId("QuasaViaErrorDescriptionText"),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}
