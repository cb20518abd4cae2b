/*
 * Shows a notice that a subscription is frozen, with the freeze price and end date inserted into a
 * localized sentence beside a freeze icon. When isFrozen is false it shows nothing and takes up no
 * space.
 */
package subscription.payment_info.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.withTestId
import uikit.theme.AppTheme

@Composable
public fun FreezePeriodInfoView(isFrozen: Boolean, freezePeriodPrice: String, endFreezeDate: String) {
    if (isFrozen) {
        // Modifier order matters here. The first padding(top = 8.dp) is applied before background,
        // so the 8dp gap stays outside the notice colour. The later padding(12.dp) is applied
        // after it, so those 12dp become inner space inside the rounded box.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp)
                .background(AppTheme.colors.background.notice, RoundedCornerShape(16.dp))
                .padding(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Image(
                modifier = Modifier
                    .size(32.dp)
                    .withTestId("MtsSubscriptionFreezePeriodImage"),
                painter = painterResource(DrawableResources.freeze),
                contentDescription = null,
            )
            Text(
                modifier = Modifier
                    .padding(start = 12.dp)
                    .withTestId("MtsSubscriptionFreezePeriodText"),
                text = stringResource(ResourceIds.freezePeriodInfo, freezePeriodPrice, endFreezeDate),
                style = AppTheme.typography.caption,
                color = AppTheme.colors.text.secondary,
            )
        }
    }
}
