/*
 * Draws a single tappable row: the payment card's icon and caption on the left and a theme-tinted
 * arrow on the right. The card supplies only its icon resource, while the caption text arrives as
 * a separate parameter. A tap calls onBindCardClick and nothing else.
 */
package app.subscription.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.cards.PaymentCard
import app.resources.R
import app.theme.invisibleClickable
import uikit.theme.AppTheme
import uikit.theme.withTestId

@Composable
internal fun SelectCardView(
    onBindCardClick: () -> Unit,
    cardText: String,
    defaultCardView: PaymentCard
) {
    // The clickable modifier follows padding(16.dp) in the chain, so the tap area covers the
    // region inside the padding, not the outer 16 dp band.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)
            .invisibleClickable { onBindCardClick() },
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and caption share a nested row so that SpaceBetween places the pair at the
        // start and pushes only the arrow to the far end.
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Both images pass a null content description, so accessibility services announce only
            // the caption text.
            Image(
                painter = painterResource(id = defaultCardView.cardIconResId),
                contentDescription = null,
                modifier = Modifier.withTestId("SubscriptionManagementSelectCardImage")
            )
            Text(
                modifier = Modifier
                    .padding(start = 9.dp)
                    .withTestId("SubscriptionManagementSelectCardText"),
                text = cardText,
                style = AppTheme.typography.s1_subhead_large_semi
            )
        }
        // The tint replaces the drawable's own colors with the theme's primary line accent color.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right),
            contentDescription = null,
            modifier = Modifier.withTestId("SubscriptionManagementSelectCardSecondImage"),
            colorFilter = ColorFilter.tint(
                color = AppTheme.color.line_accent.primary
            )
        )
    }
}
