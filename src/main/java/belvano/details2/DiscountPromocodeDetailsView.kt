/*
 * Draws the discount promo code details from a BelvaNoView. DiscountPromocodeDetailsView passes
 * the percentage and ride counts to ContentTop, and passes the code, amounts, rent limit, expiry
 * and flags to ContentBottom. It wires close and copy taps to DiscountEvent intents.
 * PromocodeContent and TextContent are the building blocks for the code block and the name-value
 * rows.
 */
package belvano.details2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import promo.details.DiscountEvent
import promo.details.DiscountPromocodeDetailsState
import ru.altavan.base_promocodes.api.BelvaNoView
import uikit.theme.AppTheme

/**
 * The discount promo code details: remaining discount and rides on top, the code and its terms
 * below. With no promo nothing is drawn.
 */
@Composable
internal fun DiscountPromocodeDetailsView(
    state: BelvaNoView?,
    warningType: DiscountPromocodeDetailsState.WarningType?,
    onIntent: (DiscountEvent) -> Unit
) {
    val promo = state ?: return
    Column(modifier = Modifier.fillMaxWidth()) {
        // The names shift here: the promo's unusedRides goes in as amountRides, and its
        // amountRides goes in as totalRides.
        ContentTop(
            amountDiscount = promo.discountPercentage,
            amountRides = promo.unusedRides,
            totalRides = promo.amountRides,
            warningType = warningType
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraSmall))
        ContentBottom(
            promocode = promo.promoCode,
            unusedAmount = promo.unusedAmount,
            totalAmount = promo.totalAmount,
            rentLimitAmount = promo.rentLimitAmount,
            expireDate = promo.expirationDate,
            isBurn = promo.isBurn,
            isTelsaTia = promo.isTelsaTia,
            isTransportPromo = promo.isTransportPromo,
            onCloseClick = { onIntent(DiscountEvent.OnCloseClicked) },
            onCopyClick = { onIntent(DiscountEvent.OnCopyPromoClicked) }
        )
    }
}

/** The promo code in a filled block; tapping it copies the code. */
@Composable
internal fun PromocodeContent(
    promocode: String,
    onCopyClick: () -> Unit
) {
    // Modifier order matters here. The first padding is an outer top margin outside the filled
    // background, and the clickable covers the background area. The last padding sits inside the
    // background, so the whole filled block, not just the glyphs, takes taps.
    Text(
        text = promocode,
        modifier = Modifier
            .padding(top = AppTheme.dimens.spacing.section)
            .fillMaxWidth()
            .background(AppTheme.colors.background.warning, RoundedCornerShape(AppTheme.dimens.corners.large))
            .clickable(onClick = onCopyClick)
            .padding(AppTheme.dimens.spacing.inner),
        color = AppTheme.colors.text.primary,
        style = AppTheme.typography.title
    )
}

/** One "name: value" row; a divider follows unless it is the last row, a red value when isRed. */
@Composable
internal fun TextContent(
    name: String,
    value: String,
    isLast: Boolean = false,
    isRed: Boolean = false
) {
    // SpaceBetween pushes the name to the start and the value to the end of the full-width row.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimens.spacing.inner),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = name, color = AppTheme.colors.text.secondary, style = AppTheme.typography.body)
        Text(text = value, color = if (isRed) Color.Red else AppTheme.colors.text.primary, style = AppTheme.typography.body)
    }
    // The divider is emitted after the row and outside it, so callers pass isLast = true on the
    // final row to avoid a trailing line.
    if (!isLast) {
        Divider()
    }
}
