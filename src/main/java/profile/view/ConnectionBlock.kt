/*
 * Builds the account-linking prompt from a ProfileAvatarKind, with a text chosen per kind and a
 * single connect button. The composable holds no state. The button passes the caller's onClick
 * unchanged, so the same lambda runs for every kind. Which account gets linked is up to the
 * caller.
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
import components.ProfileAvatarKind
import resources.R
import uikit.theme.withTestId

/**
 * The prompt under the avatar that offers to link an MTS ID or a MOS ID account; the button
 * starts the linking.
 */
@Composable
fun ConnectionBlock(
    kind: ProfileAvatarKind,
    onClick: () -> Unit,
) {
    // The when is an expression, so it must cover every ProfileAvatarKind. MOS_REGION gets its own
    // string instead of sharing the MOS one.
    val text = when (kind) {
        ProfileAvatarKind.MTS -> stringResource(R.string.profile_mts_id_connection)
        ProfileAvatarKind.MOS -> stringResource(R.string.profile_mos_id_connection)
        ProfileAvatarKind.MOS_REGION -> stringResource(R.string.profile_mos_id_region_connection)
    }
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 22.dp, vertical = 16.dp)) {
        Text(text = text)
        // The button label is the same for every kind, and only the text above it changes.
        Button(
            onClick = onClick,
            modifier = Modifier.fillMaxWidth().padding(top = 12.dp).withTestId("ProfileConnectionButton"),
        ) {
            Text(text = stringResource(R.string.profile_connect))
        }
    }
}
