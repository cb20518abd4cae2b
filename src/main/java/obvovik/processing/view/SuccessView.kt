/*
 * Shows the completed state of the binding: an icon, a title and a description, stacked and
 * centred. It is laid out like processContent, except that the title has 32dp above it instead of
 * 28dp. stateContent calls it inside its centred Box when bindingState is Success. The bank card
 * is shown separately, in buttonContent's column at the bottom of the screen.
 */
package obvovik.processing.view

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
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import uikit.theme.testId

@Composable
fun BoxScope.successContent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the icon as decorative, so accessibility services skip
        // it and the title carries the meaning.
        Image(
            painter = painterResource(DrawableResources.successIcon),
            modifier = Modifier
                .testId("ObvoVikProcessingSuccessIcon"),
            contentDescription = null
        )

        Text(
            text = stringResource(ResourceIds.successTitle),
            modifier = Modifier
                .padding(top = 32.dp)
                .testId("ObvoVikProcessingSuccessTitle"),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title,
        )

        // Shows the same descriptionText as the processing state, and only the test tag differs.
        Text(
            text = stringResource(ResourceIds.descriptionText),
            modifier = Modifier
                .padding(top = 16.dp)
                .testId("ObvoVikProcessingSuccessDescription"),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}
