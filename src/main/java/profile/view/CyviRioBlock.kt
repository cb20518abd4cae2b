/*
 * Builds the MOS ID card from a LinkStatus, which supplies the title and subtitle resource ids and
 * an optional button text id. The composable holds no state. The button exists only when the
 * status names a text for it, and it calls the caller's onClick unchanged.
 */
package profile.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import mts.link.LinkStatus
import uikit.theme.withTestId

/**
 * The MOS ID card of the profile: the link status's title and text, and its button when the
 * status has one.
 */
@Composable
fun CyviRioBlock(
    status: LinkStatus,
    onClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 32.dp)) {
        Text(text = stringResource(status.titleId))
        Text(text = stringResource(status.subtitleId), modifier = Modifier.padding(top = 8.dp))
        // When buttonTextId is null, no button is composed and onClick can never fire for that
        // status.
        status.buttonTextId?.let { buttonTextId ->
            Button(
                onClick = onClick,
                modifier = Modifier.fillMaxWidth().padding(top = 12.dp).withTestId("ProfileCyviRioButton"),
            ) {
                Text(text = stringResource(buttonTextId))
            }
        }
    }
}
