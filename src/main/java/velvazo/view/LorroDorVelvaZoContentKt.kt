/*
 * Renders a two-row offer card: a centered title, then an upper rounded row for a discounted
 * package and a lower rounded row for a subscription, split by a divider. The caller passes
 * preformatted strings, a discount count and an optional subscription type, which picks the lower
 * row's icon and title. Both rows delegate to OfferItem, which lays out an icon, a text column and
 * a price column. When an old price is given, OfferItem strikes it through with an arc drawn by
 * drawCornerGradient.
 */
package velvazo.view

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import resources.R
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.AppTheme
import ui.theme.widgets.HorizontalDivider

@Composable
fun LorroDorVelvaZoContent(
    title: String,
    duration: String,
    packagePrice: String,
    packageOldPrice: String,
    discount: Int,
    subscriptionPrice: String,
    type: SubscriptionType?
) {

    // Only the two listed types map to an icon. A null or any other type yields null, which makes
    // OfferItem skip the image entirely.
    val iconSubscription = when (type) {
        SubscriptionType.PLUS -> R.drawable.ic_plus_subscription
        SubscriptionType.MTS_PRIME -> R.drawable.ic_mts_prime
        else -> null
    }
    // For types other than the two listed, the title is null and is shown as an empty string
    // below.
    val titleSubscription = when (type) {
        SubscriptionType.PLUS -> stringResource(R.string.titlePlusSubscription)
        SubscriptionType.MTS_PRIME -> stringResource(R.string.titleMTSPrime)
        else -> null
    }

    Column {
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = title,
            textAlign = TextAlign.Center,
            style = AppTheme.text.body02SemiBold
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.space.large))
        // Upper half of the card. Only the top corners are rounded, so with the divider and the
        // lower row's bottom-rounded shape both rows read as one card. The background comes before
        // the padding, so its color fills the padded area too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppTheme.colors.background.secondary,
                    shape = RoundedCornerShape(
                        topStart = AppTheme.dimens.shapes.large,
                        topEnd = AppTheme.dimens.shapes.large
                    )
                )
                .padding(horizontal = AppTheme.dimens.space.medium)
                .padding(top = AppTheme.dimens.space.medium, bottom = AppTheme.dimens.space.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // discount is both the plural quantity and the format argument, so 1 selects the
            // singular form with 1 substituted. The phrase is then inserted into the offer title.
            val discountStr = pluralStringResource(R.plurals.tariffImportantOffersDiscount, discount, discount)
            OfferItem(
                icon = R.drawable.ic_top_up_car,
                title = stringResource(R.string.tariffImportantOffers, discountStr),
                duration = duration,
                price = packagePrice,
                oldPrice = packageOldPrice
            )
        }

        HorizontalDivider()
        // Mirror of the upper row, with only the bottom corners rounded.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = AppTheme.colors.background.secondary,
                    shape = RoundedCornerShape(
                        bottomEnd = AppTheme.dimens.shapes.large,
                        bottomStart = AppTheme.dimens.shapes.large
                    )
                )
                .padding(horizontal = AppTheme.dimens.space.medium)
                .padding(top = AppTheme.dimens.space.medium, bottom = AppTheme.dimens.space.small),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // No oldPrice is passed, so this row never shows a struck-through price.
            OfferItem(
                icon = iconSubscription,
                title = titleSubscription ?: "",
                duration = stringResource(R.string.tariffImportantOffersForever),
                price = subscriptionPrice,
            )
        }
    }
}

/**
 * Declared on RowScope so the text column can use weight(1f). It takes all the width left after
 * the icon and the price column, which keeps its natural width at the end.
 */
@Composable
private fun RowScope.OfferItem(
    @DrawableRes
    icon: Int?,
    title: String,
    duration: String,
    price: String,
    oldPrice: String? = null
) {
    icon?.let {
        Image(
            painter = painterResource(id = icon),
            contentDescription = null,
            modifier = Modifier.size(AppTheme.dimens.size.giant)
        )
    }
    Column(
        modifier = Modifier
            .padding(horizontal = AppTheme.dimens.space.medium)
            .weight(1f),
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.space.extraSmall)
    ) {
        Text(
            text = title,
            style = AppTheme.text.body00
        )
        Text(
            text = duration,
            color = AppTheme.colors.text.secondary,
            style = AppTheme.text.body03Small
        )
    }
    Column(
        verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.space.extraSmall),
        horizontalAlignment = Alignment.End
    ) {
        Text(
            text = price,
            style = AppTheme.text.body00
        )
        // The upper row always passes a non-null old price, even an empty one, so the strike line
        // is drawn there regardless.
        if (oldPrice != null) {
            Text(
                text = oldPrice,
                color = AppTheme.colors.text.secondary,
                style = AppTheme.text.body03Small,
                modifier = Modifier.drawWithCache {
                    onDrawWithContent {
                        drawCornerGradient()
                    }
                }
            )
        }
    }
}

// Draws the content, then a slanted arc across it to strike out the old price.
private fun ContentDrawScope.drawCornerGradient() {
    // Drawing the content first puts the arc on top of the text.
    drawContent()
    val width = size.width
    val height = size.height

    // The oval is 1.8 times the text width and as tall as the text, with its top at 40% of the
    // height. Sweeping from 200 to 280 degrees traces its upper-left part. For 50x20 px text, the
    // oval spans 90x20 px from y=8, and the stroke rises from about (3, 15) to (53, 8). The 5f
    // stroke width is in pixels, not dp.
    drawArc(
        color = AppTheme.colors.denotation.denotation00.main,
        startAngle = 200f,
        sweepAngle = 80f,
        useCenter = false,
        topLeft = Offset(0f, height / 2.5f),
        size = Size(width * 1.8f, height),
        style = Stroke(
            width = 5f,
            cap = StrokeCap.Round
        )
    )
}
