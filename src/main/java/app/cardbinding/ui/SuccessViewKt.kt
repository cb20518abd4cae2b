/*
 * Shows the completed state of card binding: a fixed success icon, a fixed success title and a
 * description supplied by the caller, stacked and centered. It mirrors the error view's layout and
 * spacing and differs only in its icon, title resource and test ids.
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
fun BoxScope.SuccessView(
    descriptionText: String
) {
    // align(Alignment.Center) comes from BoxScope, so this view must sit inside a Box.
    // fillMaxWidth lets the horizontal centering use the whole width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Image(
            painter = painterResource(R.drawable.ic_card_binding_success),
            contentDescription = null,
            modifier = Modifier.withTestId("QuasaViaSuccessIcon")
        )
        Text(
            text = stringResource(R.string.card_binding_success_title),
            modifier = Modifier
                .padding(top = 32.dp)
                .withTestId("QuasaViaSuccessText"),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )
        // descriptionText is shown as given, in the secondary text color, 16dp below the title.
        Text(
            text = descriptionText,
            modifier = Modifier
                .padding(top = 16.dp)
                .withTestId("QuasaViaSuccessDescriptionText"),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}
