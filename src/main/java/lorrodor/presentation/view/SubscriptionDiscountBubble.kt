/*
 * Draws a centred pill-shaped caption showing the user's own subscription or, for a free-tariff
 * user without one, an offered subscription. The icon and the text are each picked from the two
 * subscription types and the free-tariff flag by ordered when branches. A separate visibility flag
 * then decides whether the icon is drawn, while the text is drawn in every case.
 */
package lorroDor.presentation.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.resources.R
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.AppTheme

@Composable
fun SubscriptionDiscountBubble(
    userSubscriptionType: SubscriptionType?,
    comparisonSubscriptionType: SubscriptionType?,
    isUserFreeTariff: Boolean,
) {
    // The user's own type is checked before the comparison type. Any other combination, including
    // both null, falls back to the prime icon, which the visibility rule below then hides.
    val discountIcon = when {
        userSubscriptionType == SubscriptionType.MTS_PRIME -> painterResource(R.drawable.ic_prime_subscription)
        userSubscriptionType == SubscriptionType.PLUS -> painterResource(R.drawable.ic_plus_subscription)
        userSubscriptionType == null && comparisonSubscriptionType == SubscriptionType.MTS_PRIME -> painterResource(R.drawable.ic_prime_subscription)
        userSubscriptionType == null && comparisonSubscriptionType == SubscriptionType.PLUS -> painterResource(R.drawable.ic_plus_subscription)
        else -> painterResource(R.drawable.ic_prime_subscription)
    }

    val discountText = when {
        // This branch comes first, so a user who is not on the free tariff and has no subscription
        // gets the plain plan text even when a comparison type is given.
        !isUserFreeTariff && userSubscriptionType == null -> stringResource(R.string.your_plan)
        userSubscriptionType == SubscriptionType.MTS_PRIME -> stringResource(
            R.string.your_plan_x,
            stringResource(R.string.prime_subscription_name)
        )

        userSubscriptionType == SubscriptionType.PLUS -> stringResource(
            R.string.your_plan_x,
            stringResource(R.string.plus_subscription_name)
        )

        // The offer texts are reached only for a free-tariff user with no subscription, because
        // the first branch catches the case where the user is not on the free tariff.
        userSubscriptionType == null && comparisonSubscriptionType == SubscriptionType.MTS_PRIME -> stringResource(
            R.string.subscription_offer_x,
            stringResource(R.string.prime_subscription_name)
        )

        userSubscriptionType == null && comparisonSubscriptionType == SubscriptionType.PLUS -> stringResource(
            R.string.subscription_offer_x,
            stringResource(R.string.plus_subscription_name)
        )

        else -> stringResource(R.string.your_plan)
    }

    // Example: user null, free tariff, comparison PLUS gives true and the plus icon. User null,
    // not free, comparison PLUS gives false, which matches the plain plan text.
    val isBubbleVisible = userSubscriptionType != null || (isUserFreeTariff && comparisonSubscriptionType != null)

    Box(
        modifier = Modifier.fillMaxWidth()
            .padding(
                top = AppTheme.dimensions.padding.s8,
                bottom = AppTheme.dimensions.padding.s12
            )
    ) {
        Row(
            modifier = Modifier
                .clip(AppTheme.shapes.corners.full)
                .background(AppTheme.colors.specialBackground.m3DP1)
                .padding(
                    vertical = AppTheme.dimensions.padding.s8,
                    horizontal = AppTheme.dimensions.padding.s16
                )
                .align(Alignment.Center),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            // Only the icon is conditional, so when it is hidden the pill still shows the text
            // with its start padding.
            if (isBubbleVisible) {
                Image(
                    painter = discountIcon,
                    contentDescription = null,
                    modifier = Modifier
                )
            }

            Text(
                text = discountText,
                modifier = Modifier.padding(
                    start = AppTheme.dimensions.padding.s4
                ),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.caption
            )
        }
    }
}
