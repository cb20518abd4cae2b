/*
 * Shows the waiting state while a vehicle is ordered: a progress indicator above a centred title
 * that names the vehicle kind. The column is tagged "ActivationLoader" so tests can find it.
 */
package activation.view

import resources.ResourceIds
import uikit.theme.withTestId
import uikit.theme.AppTheme
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

@Composable
internal fun OrderScooter(transportRes: Int) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .withTestId("ActivationLoader"),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ActivationProgressIndicator()

        Spacer(modifier = Modifier.height(AppTheme.spaces.gaps.space_0_5))

        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = stringResource(
                ResourceIds.activation_order_transport,
                stringResource(transportRes).lowercase()
            ),
            style = AppTheme.typography.title1,
            textAlign = TextAlign.Center
        )
    }
}
