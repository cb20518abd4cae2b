/*
 * Builds the subscriptions block of the profile screen: a title and a list of cards when there are
 * subscriptions, or a single empty-state message otherwise. Each subscription's title, expiry text
 * and icon come from the Extensions helpers, and SubscriptionStatusCard draws one card from those
 * values. A card tap goes through onSubscriptionClick, which turns the Subscription into the three
 * values the caller's callback expects. Test IDs are suffixed with the list index so each card's
 * parts can be found one by one.
 */
package profile.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.R
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse.Subscription
import ru.altavan.feature_profile.impl.presentation.entity.Extensions
import typography.TypographyStyle
import uikit.theme.withTestId

@Composable
internal fun SubscriptionComponent(
    onSubscriptionClicked: (id: String?, addBillingInOutside: Boolean?, deleteIsProhibited: Boolean) -> Unit,
    userSubscriptions: List<Subscription>,
    showContent: Boolean,
) {
    // Read once during composition and passed to the Extensions helpers, which need a Context to
    // build the card title and expiry text.
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .padding(horizontal = 22.dp, vertical = 32.dp)
            .background(color = colorResource(R.color.subscriptionsBackground))
    ) {
        // Three outcomes: a non-empty list with showContent true gives the title and cards; an
        // empty list with showContent true gives the empty message; showContent false leaves only
        // the padded, coloured Column with nothing inside.
        if (userSubscriptions.isNotEmpty() && showContent) {
            Text(
                text = stringResource(R.string.subscriptionsTitle),
                style = TypographyStyle.title3
            )

            Spacer(modifier = Modifier.height(16.dp))

            Column(modifier = Modifier.withTestId("ProfileSubscriptions")) {
                // The index is also passed to the card, so the second subscription gets
                // ProfileSubscriptionItem1, ProfileSubscriptionTitle1 and so on. A card is marked
                // frozen whenever freezeDays is non-null, so a freezeDays of 0 still counts as
                // frozen.
                userSubscriptions.forEachIndexed { index, subscription ->
                    SubscriptionStatusCard(
                        modifier = Modifier.withTestId("ProfileSubscriptionItem$index"),
                        onClick = {
                            onSubscriptionClick(
                                onSubscriptionClicked = onSubscriptionClicked,
                                subscription = subscription
                            )
                        },
                        backgroundColorRes = R.color.subscriptionCardBackground,
                        hint = with(Extensions) { subscription.getTitle(context) },
                        text = with(Extensions) { subscription.getExpiredDate(context) },
                        textColorRes = R.color.subscriptionCardText,
                        imageRes = with(Extensions) { subscription.getSubscriptionIcon() },
                        isFrozen = subscription.freezeDays != null,
                        index = index,
                    )
                    // Added after every card, including the last, so the list ends with a 10dp
                    // gap.
                    Spacer(modifier = Modifier.height(10.dp))
                }
            }
        } else if (showContent) {
            Text(
                modifier = Modifier.withTestId("ProfileSubscriptionsEmptyTitle"),
                text = stringResource(R.string.subscriptionsEmpty),
                style = TypographyStyle.title3
            )
        }
    }
}

/**
 * Maps a subscription to the callback's arguments: its id, billingOnTheOutside passed through
 * as-is (it may be null), and deleteIsProhibited set to true only when code equals the
 * SubscriptionType constant compared below.
 */
private fun onSubscriptionClick(
    onSubscriptionClicked: (id: String?, addBillingInOutside: Boolean?, deleteIsProhibited: Boolean) -> Unit,
    subscription: Subscription,
) {
    onSubscriptionClicked(
        subscription.id,
        subscription.billingOnTheOutside,
        subscription.code == SubscriptionType.MTS_PRIME
    )
}

@Composable
internal fun SubscriptionStatusCard(
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    backgroundColorRes: Int,
    hint: String,
    text: String,
    textColorRes: Int,
    imageRes: Int,
    isFrozen: Boolean,
    index: Int,
) {
    // Remembered so the same source is kept across recompositions while the ripple animates.
    val interactionSource = remember { MutableInteractionSource() }
    // Modifier order matters here. The background is drawn with the rounded shape, and clip comes
    // before clickable so the ripple stays inside the 20dp corners. Padding comes after clickable,
    // so taps on the padding still reach onClick.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = colorResource(backgroundColorRes),
                shape = RoundedCornerShape(20.dp)
            )
            .clip(RoundedCornerShape(20.dp))
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 17.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // hint is shown as the upper line in subtitle style, and text as the lower line in caption
        // style; both use textColorRes.
        Column {
            Text(
                modifier = Modifier.withTestId("ProfileSubscriptionTitle$index"),
                text = hint,
                style = TypographyStyle.subtitle,
                color = colorResource(textColorRes)
            )
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                modifier = Modifier.withTestId("ProfileSubscriptionExpiredDate$index"),
                text = text,
                color = colorResource(textColorRes),
                style = TypographyStyle.caption
            )
        }

        Row(
            modifier = Modifier.align(Alignment.CenterVertically),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // When frozen, the frozen icon appears to the left of the type icon, with 2dp between
            // them.
            if (isFrozen) {
                Image(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(end = 2.dp)
                        .withTestId("ProfileSubscriptionsFrozen$index"),
                    painter = painterResource(R.drawable.subscriptionFrozen),
                    contentDescription = null,
                    alignment = Alignment.Center,
                )
            }
            // The type icon is always shown, whatever isFrozen is.
            Image(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .withTestId("ProfileSubscriptionsImage$index"),
                painter = painterResource(imageRes),
                contentDescription = null,
                alignment = Alignment.Center,
            )
        }
    }
}
