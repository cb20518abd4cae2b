/*
 * Shows a centred error state made of an icon, a title and a description, all drawn from app
 * resources. It is declared on BoxScope, so it can only be called inside a Box, which it fills in
 * width and centres within.
 */
package obvovik.processing.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
fun BoxScope.ErrorView() {
    // align comes from BoxScope and centres the column in the parent Box. horizontalAlignment
    // centres each child across the column's full width.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The null argument is the content description, so the icon has no accessibility label.
        // The test ID is there for UI tests.
        Image(
            painter = painterResource(id = R.drawable.ic_error),
            null,
            Modifier
                .withTestId("ObvoVikProcessingErrorIcon"),
        )

        // The 32 dp top padding separates the title from the icon. Centred text keeps wrapped
        // lines aligned under the icon.
        Text(
            text = stringResource(R.string.mts_pay_processing_error_title),
            modifier = Modifier
                .padding(top = 32.dp)
                .withTestId("ObvoVikProcessingErrorTitle"),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )

        // The description uses the secondary text colour and the body style, with a smaller 16 dp
        // gap below the title.
        Text(
            text = stringResource(R.string.mts_pay_processing_error_description),
            modifier = Modifier
                .padding(top = 16.dp)
                .withTestId("ObvoVikProcessingErrorDescription"),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body,
        )
    }
}
