/*
 * This composable holds no state. Every value arrives as a parameter and every tap goes to a
 * caller's lambda, so the caller owns the subscription data and navigation.
 */
package management.header

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse
import typography.TypographyStyle

/**
 * The management screen's header: the subscription's type and status (frozen until freezeDate when
 * frozen), the days left, and the buttons to the subscription's info, its cashback and Premium.
 */
@Composable
fun SubscriptionManagementHeader(
    modifier: Modifier = Modifier,
    status: UserSubscriptionsResponse.Subscription.Status?,
    subscriptionType: SubscriptionType?,
    onSubscriptionInfoClick: () -> Unit,
    isAutoRenewEnable: Boolean,
    freezeDate: String,
    isSubscriptionFrozen: Boolean,
    isUnfrozen: Boolean,
    daysLeft: Int,
    onOpenCashbackClick: () -> Unit,
    onOpenPremiumClick: () -> Unit,
) {
    Column(modifier = Modifier.fillMaxWidth().padding(20.dp)) {
        TextButton(onClick = onSubscriptionInfoClick, modifier = modifier) {
            // A null type shows a title button with empty text, which still opens the info.
            Text(text = subscriptionType?.name.orEmpty(), style = TypographyStyle.title3)
        }
        // A frozen subscription shows the freeze text whatever its status. Otherwise a null status
        // shows empty text.
        val statusText = when {
            isSubscriptionFrozen -> "FROZEN $freezeDate"
            else -> status?.name.orEmpty()
        }
        Text(text = statusText, style = TypographyStyle.body)
        // A daysLeft of zero or less hides the counter rather than showing a number.
        if (daysLeft > 0) {
            Text(text = daysLeft.toString(), style = TypographyStyle.caption)
        }
        TextButton(onClick = onOpenCashbackClick) { Text(text = "onOpenCashbackClick") }
        // Only the PLUS type gets the Premium button, so null and other types hide it. The
        // cashback button above is always shown.
        if (subscriptionType == SubscriptionType.PLUS) {
            TextButton(onClick = onOpenPremiumClick) { Text(text = "onOpenPremiumClick") }
        }
    }
}
