/*
 * Draws the success state as a centred column of icon, title and subtitle, built only from fixed
 * resources with no parameters or state. It repeats the fail screen's layout and spacing, but uses
 * 20 dp side padding like the processing screen. Each element has its own test id string.
 */
package selvaro.presentation

import app.resources.DrawableResources
import resources.ResourceIds
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
internal fun SuccessContent() {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description keeps accessibility services from reading the icon, leaving
        // the title to state the result.
        Image(
            painter = painterResource(DrawableResources.successIcon),
            contentDescription = null,
            modifier = Modifier.withTestId("SelvaRoProcessingSuccessIcon"),
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            modifier = Modifier.withTestId("SelvaRoProcessingSuccessTitle"),
            text = stringResource(ResourceIds.successTitle),
            color = AppTheme.colors.text.base,
            style = AppTheme.typography.h1,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        Text(
            modifier = Modifier.withTestId("SelvaRoProcessingSuccessSubtitle"),
            text = stringResource(ResourceIds.statusSubtitle),
            color = AppTheme.colors.text.sub,
            style = AppTheme.typography.b3,
            textAlign = TextAlign.Center,
        )
    }
}
