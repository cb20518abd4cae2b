/*
 * Draws a title and two labelled switches, one row per switch, built by NotificationRow. The block
 * holds no state: each switch shows only the value passed in. It changes on screen only after the
 * caller handles the callback and passes the new value back.
 */
package components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.R
import uikit.theme.withTestId

/**
 * The notifications card of the profile screen: one switch for ride notifications and one for
 * promotions; each switch reports its new value.
 */
@Composable
fun NotificationsBlock(
    isRideNotificationsEnabled: Boolean,
    isPromotionNotificationsEnabled: Boolean,
    onRideNotificationsChanged: (Boolean) -> Unit,
    onPromotionNotificationsChanged: (Boolean) -> Unit,
) {
    Column(modifier = Modifier.padding(horizontal = 22.dp, vertical = 32.dp)) {
        Text(text = stringResource(R.string.profile_notifications_title))
        NotificationRow(
            stringResource(R.string.profile_ride_notifications),
            isRideNotificationsEnabled,
            "ProfileRideNotificationsSwitch",
            onRideNotificationsChanged,
        )
        NotificationRow(
            stringResource(R.string.profile_promotion_notifications),
            isPromotionNotificationsEnabled,
            "ProfilePromotionNotificationsSwitch",
            onPromotionNotificationsChanged,
        )
    }
}

@Composable
private fun NotificationRow(text: String, checked: Boolean, testId: String, onChanged: (Boolean) -> Unit) {
    // Vertical centering keeps the switch level with its label, even when the label wraps onto
    // more lines.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the label all the width left over, which pushes the switch to the end
        // of the row.
        Text(text = text, modifier = Modifier.weight(1f))
        // The test id goes on the switch rather than the row. onCheckedChange passes the toggled
        // value straight to the caller's callback.
        Switch(checked = checked, onCheckedChange = onChanged, modifier = Modifier.withTestId(testId))
    }
}
