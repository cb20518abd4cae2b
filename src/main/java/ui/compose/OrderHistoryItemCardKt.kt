/*
 * Builds one Material card around a single row, laid out from start to end: an icon column, a text
 * column that takes the leftover width, an optional subscription or partner mark, and a
 * price-and-cashback group. Every value comes from the parameters, so the caller owns all state
 * and the tap handling.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.util3.DateFormats
import java.util.Date

/**
 * One order of the order history list: the transport icon over its secondary badge, the start
 * date and item identifier, the subscription or partner mark, the price and the cashback earned.
 * In the UZ culture the price comes before the cashback, elsewhere after it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderItemCardView(
    modifier: Modifier = Modifier,
    date: Date,
    price: String,
    welviRexCredited: Int?,
    isUzCulture: Boolean,
    itemIdentifier: String,
    isDailyOrder: Boolean = false,
    isPlusOrder: Boolean = false,
    isMtsOrder: Boolean = false,
    isPeriodRate: Boolean = false,
    isStepsRate: Boolean = false,
    orderTypeIcon: Int = DrawableResources.scooterIcon,
    secondaryIcon: Int = DrawableResources.vehicleSecondaryIcon,
    isBelverexOrder: Boolean = false,
    belverexLogoUrl: String,
    belverexName: String,
    horizontalPadding: Dp = 20.dp,
    onClick: () -> Unit,
) {
    // The caller's modifier is not applied to the card. The card always fills the width, with
    // horizontalPadding at both sides and 16dp above it, so cards stacked in a list are spaced by
    // that top padding.
    Card(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().padding(start = horizontalPadding, top = 16.dp, end = horizontalPadding),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color.White,
        elevation = 0.dp,
    ) {
        // The caller's modifier lands on this inner row, ahead of its own 16dp padding.
        Row(
            modifier = modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 12dp secondary badge sits centred under the 24dp transport icon.
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(painter = painterResource(orderTypeIcon), contentDescription = null, modifier = Modifier.size(24.dp))
                Image(painter = painterResource(secondaryIcon), contentDescription = null, modifier = Modifier.size(12.dp))
            }
            Spacer(modifier = Modifier.width(12.dp))
            // weight(1f) gives this column only the width the other children leave, so the mark
            // and the price keep their place at the end of the row.
            Column(modifier = Modifier.weight(1f)) {
                // formatDayMonthTime is an extension declared inside DateFormats, so it can only
                // be called within this with scope.
                Text(text = with(DateFormats) { date.formatDayMonthTime() }, style = subTitleStyle())
                Text(text = itemIdentifier, style = bodyStyle(), modifier = Modifier.padding(top = 4.dp))
            }
            // Period and step rates show the subscription or partner that paid for them.
            val subscriptionIcon = when {
                // The branches are tried in order. Daily and plus orders get their icon whatever
                // the rate type, while the prime icon needs a period or steps rate. Example:
                // isPlusOrder and isMtsOrder both true with isPeriodRate true gives the plus icon.
                isDailyOrder -> DrawableResources.subscriptionDaily
                isPlusOrder -> DrawableResources.subscriptionPlus
                isMtsOrder && (isPeriodRate || isStepsRate) -> DrawableResources.subscriptionPrime
                else -> null
            }
            // The partner logo and name are shown only when no subscription icon was chosen. So a
            // daily order that is also a partner's shows just the daily icon.
            if (subscriptionIcon != null) {
                Image(painter = painterResource(subscriptionIcon), contentDescription = null, modifier = Modifier.padding(end = 8.dp))
            } else if (isBelverexOrder && (isPeriodRate || isStepsRate)) {
                Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(end = 8.dp)) {
                    // belverexLogoUrl and belverexName are required parameters even for orders
                    // that never reach this branch.
                    NetworkImage(modifier = Modifier.size(16.dp), url = belverexLogoUrl)
                    Text(text = belverexName, style = bodyStyle())
                }
            }
            // Example with price "120" and 15 credited: in the UZ culture the row reads price then
            // icon 15; elsewhere it reads icon 15 then price. With welviRexCredited null, only the
            // price is shown.
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.CenterVertically) {
                if (isUzCulture) Text(text = price, style = subTitleStyle())
                // Only null hides the cashback; a value of 0 is still shown as "0".
                if (welviRexCredited != null) WelviRexIcon(cashbackValue = welviRexCredited.toString())
                if (!isUzCulture) Text(text = price, style = subTitleStyle())
            }
        }
    }
}
