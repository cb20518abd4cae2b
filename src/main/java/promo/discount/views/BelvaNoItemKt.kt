/*
 * Renders one discount promocode as a tappable rounded row: a percentage badge, then a label, the
 * code with an icon, and a bar of rides used, with a toggle from DiscountPromocodesComponents laid
 * over the top-end corner. BelvaNoItem takes every shown value from the BelvaNoView and lays out
 * the private AmountDiscountView and PromocodeData side by side. The row's clip shape and the
 * toggle both come from the DiscountPromocodesComponents passed in. Taps on the outer Box go to
 * onPromocodeClicked.
 */
package promo.discount.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.resources.R
import app.theme.boundedClickable
import app.ui.codefield.DefaultLinearProgressBar
import promocode3.DiscountPromocodesComponents
import ru.altavan.base_promocodes.api.BelvaNoView
import uikit.theme.AppTheme

/**
 * Appends a percent sign to the string as given, so "15" shows as "15%"; the value is neither
 * parsed nor checked. The badge has a fixed theme width and centres the text in it.
 */
@Composable
private fun AmountDiscountView(discountPercentage: String) {
    Box(
        modifier = Modifier
            .width(AppTheme.dimens.sizes.discountBadgeWidth)
            .background(AppTheme.colors.background.primary, AppTheme.shapes.badge)
    ) {
        Text(
            text = discountPercentage + "%",
            modifier = Modifier.align(Alignment.Center),
            color = AppTheme.colors.text.secondary,
            style = AppTheme.typography.accent,
        )
    }
}

@Composable
fun BelvaNoItem(
    belvaNo: BelvaNoView,
    onPromocodeClicked: () -> Unit,
    discountPromocodesComponents: DiscountPromocodesComponents,
) {
    // The outer Box exists so the toggle can be aligned to its TopEnd and drawn over the Row,
    // which comes first.
    Box(modifier = Modifier.boundedClickable(onClick = onPromocodeClicked)) {
        // The clip uses the component's shape built from the raw float value of promoCornerRadius,
        // while the background uses the card radius. Padding comes last in the chain, so the
        // content is inset inside the coloured area.
        Row(
            modifier = Modifier
                .clip(discountPromocodesComponents.roundedShape(AppTheme.dimens.sizes.promoCornerRadius.value))
                .background(
                    AppTheme.colors.background.secondary,
                    RoundedCornerShape(AppTheme.dimens.radius.card),
                )
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimens.spacing.horizontal,
                    vertical = AppTheme.dimens.spacing.vertical,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            AmountDiscountView(discountPercentage = belvaNo.discountPercentage)
            // Arguments are passed by name, so their order here differing from the parameter order
            // has no effect.
            PromocodeData(
                promoCode = belvaNo.promoCode,
                amountRides = belvaNo.amountRides,
                unusedRides = belvaNo.unusedRides,
                isTransportPromo = belvaNo.isTransportPromo,
                isTelsaTia = belvaNo.isTelsaTia,
            )
        }
        // The y offset is negated, so the toggle moves up by badgeOffsetY and by badgeOffsetX
        // along x, reaching past the row's top-end corner. The last argument is always the literal
        // true.
        discountPromocodesComponents.showPromoToggle(
            Modifier
                .align(Alignment.TopEnd)
                .offset(
                    x = AppTheme.dimens.sizes.badgeOffsetX,
                    y = -AppTheme.dimens.sizes.badgeOffsetY,
                ),
            belvaNo.isBurn,
            belvaNo.expirationDateShort,
            true,
        )
    }
}

/**
 * The bar's progress is amountRides minus unusedRides out of amountRides, e.g. 10 rides with 3
 * unused fills 7 of 10.
 */
@Composable
private fun PromocodeData(
    promoCode: String,
    amountRides: Int,
    unusedRides: Int,
    isTelsaTia: Boolean,
    isTransportPromo: Boolean,
) {
    // The combined case must be tested first, or the plain isTelsaTia branch would catch it. The
    // outcomes are (true, true) to the transport label, (true, false) to the pb label, and
    // isTelsaTia false to the default label whatever isTransportPromo is.
    val promoLabel = stringResource(
        when {
            isTelsaTia && isTransportPromo -> R.string.promo_label_pb_transport
            isTelsaTia -> R.string.promo_label_pb
            else -> R.string.promo_label_default
        }
    )
    // In the Row this column takes the width left after the badge, and its start padding separates
    // the text from the badge.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = AppTheme.dimens.spacing.horizontal,
                end = AppTheme.dimens.spacing.end,
            )
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = promoLabel,
                style = AppTheme.typography.title,
            )
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A weight with fill = false lets the code shrink to the space left but not
                // stretch, so the icon stays right after the text and a long code is ellipsized
                // instead of pushing the icon out.
                Text(
                    text = promoCode,
                    modifier = Modifier.weight(1f, fill = false),
                    color = AppTheme.colors.text.secondary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.body,
                )
                // The tint replaces the drawable's own colors with the primary icon color.
                Image(
                    painter = painterResource(AppTheme.icons.small.promo.promoCodeIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(AppTheme.colors.icon.primary),
                )
            }
        }
        // Shows how many of the promo's rides have already been used
        DefaultLinearProgressBar(
            modifier = Modifier.padding(top = AppTheme.dimens.spacing.end),
            progress = amountRides - unusedRides,
            max = amountRides,
            height = AppTheme.dimens.spacing.small,
            shape = RoundedCornerShape(AppTheme.dimens.radius.progress),
        )
    }
}
