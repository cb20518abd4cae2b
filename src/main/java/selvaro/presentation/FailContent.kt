/*
 * Draws the failure state as a centred column of icon, title and subtitle. It takes no parameters
 * and reads no state, because every element comes from a fixed resource. Spacing and text styles
 * match the success and processing screens, but the side padding here is 29 dp rather than 20 dp.
 * Each element carries its own test id string so UI tests can locate it.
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
internal fun FailContent() {
    Column(
        modifier = Modifier.padding(horizontal = 29.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description makes accessibility services skip the icon, so the title
        // alone announces the failure.
        Image(
            painter = painterResource(DrawableResources.failIcon),
            contentDescription = null,
            modifier = Modifier.withTestId("SelvaRoProcessingFailIcon"),
        )

        Spacer(modifier = Modifier.height(20.dp))

        Text(
            modifier = Modifier.withTestId("SelvaRoProcessingFailTitle"),
            text = stringResource(ResourceIds.failTitle),
            color = AppTheme.colors.text.base,
            style = AppTheme.typography.h1,
            textAlign = TextAlign.Center,
        )

        Spacer(modifier = Modifier.height(16.dp))

        // The sub colour and the smaller b3 style place this line beneath the h1 title. It uses
        // its own fail text, not the status subtitle shared by the other two screens.
        Text(
            modifier = Modifier.withTestId("SelvaRoProcessingFailSubtitle"),
            text = stringResource(ResourceIds.failSubtitle),
            color = AppTheme.colors.text.sub,
            style = AppTheme.typography.b3,
            textAlign = TextAlign.Center,
        )
    }
}
