/*
 * Shows the in-progress state of the binding: a spinner inside a light circle, then a title and a
 * description, stacked and centred horizontally. It is an extension on BoxScope so that it can
 * call align. stateContent calls it from its centred Box when bindingState is Process. It reads no
 * state and takes no input.
 */
package obvovik.processing.view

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
import resources.ResourceIds
import uikit.theme.AppTheme
import uikit.theme.testId

@Composable
fun BoxScope.processContent(
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.Center),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The 88dp circle holds a 40dp indicator centred inside it, which leaves a 24dp ring of
        // the light background on each side, because (88 - 40) / 2 = 24.
        Box(
            modifier = Modifier
                .background(AppTheme.colors.background.light, CircleShape)
                .size(88.dp)
        ) {
            // No progress value is passed, so this indicator spins indeterminately.
            CircularProgressIndicator(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(40.dp)
                    .testId("ObvoVikProcessingLoader"),
                color = AppTheme.colors.accent.main,
                strokeWidth = 5.dp,
                strokeCap = StrokeCap.Round
            )
        }

        Text(
            text = stringResource(ResourceIds.processTitle),
            style = AppTheme.typography.title,
            modifier = Modifier
                .padding(top = 28.dp)
                .testId("ObvoVikProcessingTitle"),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center
        )

        // Uses the same descriptionText resource as the success view, so changing that string
        // changes both states.
        Text(
            text = stringResource(ResourceIds.descriptionText),
            modifier = Modifier
                .padding(top = 16.dp)
                .testId("ObvoVikProcessingDescription"),
            color = AppTheme.colors.text.secondary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.body
        )
    }
}
