package versionupdate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import ru.altavan.core_flagr.api.entity.UpdateType
import update2.UpdateAction
import update2.UpdateState

/**
 * The update screen: the installed version (and the newer one when known), an update button that
 * sends Confirm and, unless the update is mandatory, a close button that sends Dismiss.
 */
@Composable
internal fun renderUpdateView(state: UpdateState, onEvent: (UpdateAction) -> Unit) {
    Column(modifier = Modifier.fillMaxWidth().padding(16.dp)) {
        Text(text = state.actualVersion?.let { "${state.currentVersion} → $it" } ?: state.currentVersion)
        Button(onClick = { onEvent(UpdateAction.Confirm) }) {
            Text(text = stringResource(ResourceIds.updateButton))
        }
        if (state.updateType != UpdateType.HARD) {
            Button(onClick = { onEvent(UpdateAction.Dismiss) }) {
                Text(text = stringResource(ResourceIds.close))
            }
        }
    }
}
