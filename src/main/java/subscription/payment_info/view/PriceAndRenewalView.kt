/*
 * Shows the price and renewal lines of the subscription. An active subscription with an attached
 * card shows the price above the expiry text. Any other case shows a renewal-unavailable message
 * above the same expiry text, drawn in the accent color. Both branches reuse the same two test
 * ids, so tests find the texts whichever branch runs.
 */
package subscription.payment_info.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import uikit.theme.AppTheme
import ru.altavan.feature_subscription.mts_premium.impl.management.presentation.entity.SubscriptionView
import uikit.theme.withTestId

@Composable
fun PriceAndRenewalView(
    subscriptionView: SubscriptionView,
    isCardAttached: Boolean
) {
    // The expiry text is shown in both branches, and only its color changes between them.
    val renewalText = subscriptionView.getExpiredDate()
    val isActive = subscriptionView.status == SubscriptionView.Status.Active
    // A missing price period or price gives an empty string, so the first line can be blank even
    // in the active branch.
    val priceText = subscriptionView.pricePeriod?.price?.getUnsignedValue() ?: ""

    Column(
        modifier = Modifier.fillMaxWidth().padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Both conditions must hold. For example, an Active subscription with no card attached
        // falls to the else branch and shows the unavailable message.
        if (isActive && isCardAttached) {
            Text(
                modifier = Modifier.withTestId("MtsSubscriptionPriceAndRenewalText"),
                text = priceText,
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.body
            )
            Text(
                modifier = Modifier.withTestId("MtsSubscriptionPriceAndRenewalSecondText"),
                text = renewalText,
                color = AppTheme.colors.text.secondary,
                style = AppTheme.typography.caption
            )
        } else {
            Text(
                modifier = Modifier.withTestId("MtsSubscriptionPriceAndRenewalText"),
                text = stringResource(ResourceIds.renewalUnavailable),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.body
            )
            Text(
                modifier = Modifier.withTestId("MtsSubscriptionPriceAndRenewalSecondText"),
                text = renewalText,
                color = AppTheme.colors.accent.primary,
                style = AppTheme.typography.caption
            )
        }
    }
}
