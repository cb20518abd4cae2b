/*
 * Draws one clickable order card with a fixed order icon, the start date and item identifier on
 * the left, and the cost plus a status indicator on the right. OrderItemCardView passes every
 * status flag unchanged to OrderIcon. OrderIcon places the cost and the indicator in an order set
 * by isSubscription. SubscriptionIcon then picks at most one indicator from a fixed chain of
 * checks. No state is kept, so each recomposition depends only on the parameters.
 */
package ui.compose

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import coreui.R
import java.util.Date
import uikit.theme.AppTheme
import app.util3.DateFormats

/**
 * The Material Card overload that takes onClick is experimental, which is why the opt-in is
 * needed. The Card's padding is hard-coded, so callers cannot change the card's outer spacing
 * through modifier.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun OrderItemCardView(
    modifier: Modifier = Modifier,
    startDate: Date,
    cost: String,
    durationMinutes: Int?,
    isSubscription: Boolean,
    itemIdentifier: String,
    belverexLogoUrl: String,
    belverexName: String,
    isUsed: Boolean = false,
    isCompleted: Boolean = false,
    isForVip: Boolean = false,
    skipValidation: Boolean = false,
    vipAutocompleted: Boolean = false,
    forceIsProtected: Boolean = false,
    cardElevation: Dp = 3.dp,
    orderImageResourceId: Int = R.drawable.ic_order,
    timeIconResourceId: Int = R.drawable.ic_time,
    onOrderClick: () -> Unit,
) {
    // There is top padding but no bottom padding, so cards stacked in a list are spaced by the
    // 16dp top inset of each card.
    Card(
        onClick = onOrderClick,
        modifier = Modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = Color.White,
        elevation = cardElevation,
        content = {
            // The caller's modifier is applied to the card's content row, not to the card itself
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = modifier
                    .padding(start = 10.dp, top = 20.dp, end = 20.dp, bottom = 20.dp),
            ) {
                // The order icon is fixed at 24x24dp and has a null contentDescription, so
                // accessibility services treat it as decorative.
                Image(
                    painter = painterResource(id = orderImageResourceId),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(start = 6.dp, end = 10.dp)
                        .width(24.dp)
                        .height(24.dp),
                )

                // fillMaxWidth plus SpaceBetween pushes the date column to the start and the cost
                // column to the end. Subscriptions align to the bottom because their indicator
                // sits above the cost, which keeps the cost level with the identifier line.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = if (isSubscription) Alignment.Bottom else Alignment.Top,
                ) {
                    Column {
                        // formatDayMonthTime is an extension on Date made visible by the
                        // DateFormats scope, which is why the call is wrapped in with.
                        Text(
                            text = with(DateFormats) { startDate.formatDayMonthTime() },
                            textAlign = TextAlign.Start,
                            style = subTitleStyle(),
                        )

                        // This row holds the time icon and the item identifier, vertically centred
                        // and 4dp below the date.
                        Row(
                            modifier = Modifier.padding(top = 4.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            Image(
                                painter = painterResource(id = timeIconResourceId),
                                contentDescription = null,
                                modifier = Modifier
                                    .width(18.dp)
                                    .height(18.dp),
                            )
                            // The identifier is drawn as a caption in the secondary_text colour
                            // resource, 4dp after the 18dp icon.
                            Text(
                                text = itemIdentifier,
                                modifier = Modifier.padding(start = 4.dp),
                                style = captionStyle(colorResource(R.color.secondary_text)),
                            )
                        }
                    }

                    // End alignment right-aligns the cost and the indicator with each other,
                    // whichever of the two is wider.
                    Column(
                        verticalArrangement = Arrangement.Bottom,
                        horizontalAlignment = Alignment.End,
                    ) {
                        OrderIcon(
                            belverexLogoUrl = belverexLogoUrl,
                            isUsed = isUsed,
                            isCompleted = isCompleted,
                            isForVip = isForVip,
                            skipValidation = skipValidation,
                            vipAutocompleted = vipAutocompleted,
                            forceIsProtected = forceIsProtected,
                            durationMinutes = durationMinutes,
                            isSubscription = isSubscription,
                            belverexName = belverexName,
                            cost = cost,
                        )
                    }
                }
            }
        }
    )
}

/**
 * OrderIcon only sets the vertical order, and no other layout. Subscriptions put the indicator
 * above the cost with 9dp below it. Other orders put the cost first and the indicator 4dp under
 * it. In both cases the padding reaches only the indicator branches that use SubscriptionIcon's
 * modifier.
 */
@Composable
private fun OrderIcon(
    belverexLogoUrl: String,
    isUsed: Boolean = false,
    isCompleted: Boolean = false,
    isForVip: Boolean = false,
    skipValidation: Boolean = false,
    vipAutocompleted: Boolean = false,
    forceIsProtected: Boolean = false,
    durationMinutes: Int?,
    isSubscription: Boolean,
    belverexName: String,
    cost: String,
) {
    if (isSubscription) {
        SubscriptionIcon(
            modifier = Modifier.padding(bottom = 9.dp),
            belverexLogoUrl = belverexLogoUrl,
            belverexName = belverexName,
            isUsed = isUsed,
            isCompleted = isCompleted,
            isForVip = isForVip,
            skipValidation = skipValidation,
            vipAutocompleted = vipAutocompleted,
            forceIsProtected = forceIsProtected,
            durationMinutes = durationMinutes,
        )
        // The cost is capped at one line and ends with an ellipsis when the column cannot fit it.
        Text(
            text = cost,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = subTitleStyle(),
        )
    } else {
        Text(
            text = cost,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = subTitleStyle(),
        )
        // The same SubscriptionIcon call as the subscription branch, but with top padding, so the
        // gap falls between the cost and the indicator.
        SubscriptionIcon(
            modifier = Modifier.padding(top = 4.dp),
            belverexLogoUrl = belverexLogoUrl,
            belverexName = belverexName,
            isUsed = isUsed,
            isCompleted = isCompleted,
            isForVip = isForVip,
            skipValidation = skipValidation,
            vipAutocompleted = vipAutocompleted,
            forceIsProtected = forceIsProtected,
            durationMinutes = durationMinutes,
        )
    }
}

/**
 * The indicator is chosen by priority, and at most one branch draws. Example: isCompleted=true,
 * forceIsProtected=true, durationMinutes=30 gives a "30" badge beside the VIP image. If
 * durationMinutes is null, vipAutocompleted and forceIsProtected are both false, and isCompleted
 * is false, nothing is drawn.
 */
@Composable
private fun SubscriptionIcon(
    modifier: Modifier = Modifier,
    belverexLogoUrl: String,
    belverexName: String,
    isUsed: Boolean = false,
    isCompleted: Boolean = false,
    isForVip: Boolean = false,
    skipValidation: Boolean = false,
    vipAutocompleted: Boolean = false,
    forceIsProtected: Boolean = false,
    durationMinutes: Int?,
) {
    // Only the first matching case is shown; the icons need vipAutocompleted or forceIsProtected
    if (isCompleted && (vipAutocompleted || forceIsProtected)) {
        // In the completed case the badge appears only when durationMinutes exists. The caller's
        // modifier applies to the VIP image, not to the row.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (durationMinutes != null) {
                CountBadge(
                    Modifier.padding(top = 4.dp, end = 4.dp),
                    durationMinutes.toString(),
                )
            }
            Image(
                painter = painterResource(id = R.drawable.ic_vip),
                contentDescription = null,
                modifier = modifier
                    .width(38.dp)
                    .height(16.dp),
            )
        }
    } else if (durationMinutes != null) {
        // A non-null duration wins over the isForVip, skipValidation and isUsed checks. This
        // branch ignores the modifier, so padding from OrderIcon has no effect here.
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CountBadge(
                Modifier.padding(top = 4.dp, end = 4.dp),
                durationMinutes.toString(),
            )
        }
    } else if (isForVip && (vipAutocompleted || forceIsProtected)) {
        // The coin image is fixed at 36x16dp, and its padding comes from the caller's modifier.
        Image(
            painter = painterResource(id = R.drawable.ic_coin),
            contentDescription = null,
            modifier = modifier
                .width(36.dp)
                .height(16.dp),
        )
    } else if (skipValidation && (vipAutocompleted || forceIsProtected)) {
        // No explicit size is set, so the image takes the drawable's intrinsic size. FillBounds
        // then stretches it to whatever bounds the modifier and layout give it.
        Image(
            painter = painterResource(id = R.drawable.ic_infinity),
            contentDescription = null,
            modifier = modifier,
            contentScale = ContentScale.FillBounds,
        )
    } else if (isUsed && (vipAutocompleted || forceIsProtected)) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The same modifier sizes the remote logo to the theme's logo dimensions and is also
            // passed to the name text. Any padding from OrderIcon is therefore applied to both.
            LoadableRemoteImage(
                modifier
                    .width(AppTheme.dimensions.logo.width)
                    .height(AppTheme.dimensions.logo.height),
                belverexLogoUrl,
            )
            Text(
                text = belverexName,
                modifier = modifier,
                style = AppTheme.typography.caption,
            )
        }
    }
}
