/*
 * Draws a full-width bar holding only a back icon at its start edge, inset by 20 dp horizontally
 * and 12 dp vertically; tapping the icon sends OnBackPressed through onEvent, the same action the
 * screen's system back handler sends.
 */
package auth.cyvirio.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cyvirio.CyviRioWebViewAction
import resources.ResourceIds
import app.theme.unboundedClickable
import uikit.theme.withTestId

@Composable
fun CyviRioTopBar(
    modifier: Modifier = Modifier,
    onEvent: (CyviRioWebViewAction) -> Unit
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        // No content description is set, so accessibility services get no label for this icon; the
        // test id is how UI tests find it.
        Image(
            painter = painterResource(ResourceIds.DrawableResources.vectorBack),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterStart)
                .unboundedClickable { onEvent(CyviRioWebViewAction.OnBackPressed) }.withTestId("MelsaLioBackButton")
        )
    }
}
