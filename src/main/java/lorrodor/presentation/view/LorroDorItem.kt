/*
 * Renders one selectable tariff-package card: a left column with the minutes and a period label, a
 * right column with prices, and an optional badge over the top-right corner. Tapping the card
 * sends Event3.OnPeriodSelected with the whole package to onClick. isSelected drives a transition,
 * and the card's background, border and elevation are read from it. PriceContent shows either a
 * static price pair or two views that cross-fade between the full price and the discount price.
 * The package's own isDiscountIncluded picks between those two layouts, and the caller's
 * isDiscountIncluded picks which price the cross-fading views show.
 */
package lorroDor.presentation.view

import app.tariff4.Event3
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import api.entity.response.LorroDorAvailableResponse
import components.LabelBadge
import uikit.theme.defaultClickable
import modifiers.badgeBackground
import resources.R
import ru.altavan.base_tariffs.api.entity.TariffPackagesAvailableView
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.AppTheme
import utils.pluralString
import kotlin.text.isBlank

@Composable
fun LorroDorItem(
    modifier: Modifier = Modifier,
    packageView: TariffPackagesAvailableView,
    isSelected: Boolean = false,
    onClick: (Event3) -> Unit,
    isDiscount: Boolean,
    type: SubscriptionType?,
    isDiscountIncluded: Boolean
) {
    // The transition is keyed on isSelected, so the style values read from it change whenever
    // selection flips rather than being fixed at first composition.
    val transition = updateTransition(isSelected, label = "")
    // The card's background colour, border and elevation all come from this one object, so they
    // stay in step with the same transition.
    val cardStyle = getItemAnimConfig(transition)
    // A Box wrapper lets the badge below be aligned and offset over the card instead of being laid
    // out after it.
    Box(modifier = modifier.fillMaxWidth()) {
        val shape = AppTheme.shapes.tariff.card
        // The clip uses the same shape as the Card and comes before the clickable modifier, so
        // anything drawn by the click handling is cut to the card's outline.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .defaultClickable {
                    // The whole packageView is sent, so the handler gets every field of the
                    // package and not just its duration.
                    onClick(
                        Event3.OnPeriodSelected(
                            packageView
                        )
                    )
                },
            shape = shape,
            backgroundColor = cardStyle.backgroundColor,
            border = cardStyle.borderStroke,
            elevation = cardStyle.elevation,
        ) {
            Row(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimens.spacing.cardHorizontal,
                    vertical = AppTheme.dimens.spacing.cardVertical
                ),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Column {
                    Text(
                        text = stringResource(
                            R.string.tariff_package_minutes,
                            packageView.minutes.toString()
                        ),
                        style = AppTheme.typography.title,
                    )
                    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.titleGap))
                    // A null duration, or a period other than HOURS or DAYS, gives an empty label.
                    // For example, HOURS with duration 3 fills tariff_package_period with the
                    // hours plural for 3, and a null count falls back to 0.
                    val period = when (packageView.duration?.type) {
                        LorroDorAvailableResponse.TariffPackages.Duration.Period.HOURS -> stringResource(
                            R.string.tariff_package_period,
                            pluralString(
                                LocalContext.current,
                                R.plurals.hours,
                                packageView.duration?.duration ?: 0
                            )
                        )

                        LorroDorAvailableResponse.TariffPackages.Duration.Period.DAYS -> stringResource(
                            R.string.tariff_package_period,
                            pluralString(
                                LocalContext.current,
                                R.plurals.days,
                                packageView.duration?.duration ?: 0
                            )
                        )

                        else -> ""
                    }
                    // period is never null here, so the Text in PackagePeriod is always composed,
                    // even when it is empty.
                    PackagePeriod(period)
                }

                // The arguments are not passed name for name. The caller's isDiscountIncluded
                // becomes PriceContent's isDiscount, and packageView.isDiscountIncluded becomes
                // its isDiscountIncluded.
                PriceContent(
                    packageView.price,
                    packageView.priceWithoutCurrency,
                    packageView.pricePerMinute,
                    packageView.discountPricePerMinute,
                    packageView.discountPrice,
                    type,
                    isDiscountIncluded,
                    packageView.isDiscountIncluded,
                )
            }
        }
        // The badge shows only when welviRexValue is above zero and isDiscount is false. A value
        // of 5 shows the text "5" followed by the symbol, and 0 hides the badge.
        if (packageView.welviRexValue.toDouble() > 0 && !isDiscount) {
            LabelBadge(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .offset(6.dp, (-8).dp)
                    .badgeBackground(AppTheme.shapes.tariff.badge),
                text = "${packageView.welviRexValue} ${packageView.symbol}"
            )
        }
    }
}

@Composable
private fun PriceContent(
    price: String,
    priceWithoutCurrency: String,
    pricePerMinute: String,
    discountPricePerMinute: String,
    discountPrice: String,
    type: SubscriptionType?,
    isDiscount: Boolean,
    isDiscountIncluded: Boolean,
) {
    // Two subscription types get their own main colour, and every other type, or null, uses the
    // primary text colour.
    var color: Color = when (type) {
        SubscriptionType.PLUS -> AppTheme.colors.subscription.plus.main
        SubscriptionType.MTS_PRIME -> AppTheme.colors.subscription.prime.main
        else -> AppTheme.colors.text.primary
    }
    // A blank discount price always falls back to the primary colour, whatever the subscription
    // type.
    if (discountPrice.isBlank()) {
        color = AppTheme.colors.text.primary
    }
    Column(
        horizontalAlignment = Alignment.End
    ) {
        // Only this branch can show a discount. The else branch shows the full price and ignores
        // the discount values.
        if (isDiscountIncluded) {
            AnimatedPriceView(
                isDiscount,
                price,
                discountPrice,
                priceWithoutCurrency,
                color
            )

            Spacer(modifier = Modifier.height(AppTheme.dimens.price.lineGap))

            // This gets the same isDiscount flag as the view above, so both lines switch between
            // full and discount prices together.
            AnimatedPerMinutePriceView(
                isDiscount,
                discountPricePerMinute,
                pricePerMinute
            )
        } else {
            Text(
                text = price,
                style = AppTheme.typography.price,
            )
            Spacer(modifier = Modifier.height(AppTheme.dimens.price.lineGap))
            Text(
                text = stringResource(R.string.tariff_package_per_minute, pricePerMinute),
                style = AppTheme.typography.secondary,
            )
        }
    }
}

@Composable
private fun PackagePeriod(period: String?) {
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        period?.let {
            Text(
                text = it,
                style = AppTheme.typography.secondary,
            )
        }
        Spacer(modifier = Modifier.width(AppTheme.dimens.spacing.periodEnd))
    }
}

@Composable
private fun AnimatedPriceView(
    targetState: Boolean,
    price: String,
    discountPrice: String,
    priceWithoutCurrency: String,
    color: Color,
) {
    // When targetState flips, the old content fades out and the new one fades in, both over 200ms
    // with no delay.
    AnimatedContent(
        targetState = targetState,
        transitionSpec = {
            fadeIn(tween(200, delayMillis = 0)) togetherWith fadeOut(tween(200, delayMillis = 0))
        }
    ) {
        // When true, the discount price is drawn in the subscription colour, followed by the full
        // price dimmed to 40% alpha.
        if (it) {
            Row {
                Text(
                    text = discountPrice,
                    color = color,
                    style = AppTheme.typography.price,
                )
                Box(modifier = Modifier.padding(start = AppTheme.dimens.spacing.oldPriceStart)) {
                    Text(
                        text = priceWithoutCurrency,
                        color = AppTheme.colors.text.primary.copy(alpha = 0.4f),
                        style = AppTheme.typography.price,
                    )
                    // Arc drawn across the price without discount to cross it out
                    Canvas(modifier = Modifier.matchParentSize()) {
                        // The arc's oval is 1.8 times the text width, with its top at height/2.5
                        // and its centre at 0.9w, 0.9h. Sweeping from 200° to 280° runs the line
                        // from about (0.05w, 0.73h) up to about (1.06w, 0.41h), just past the
                        // right edge of the text. The 5f stroke width is in pixels.
                        val width = size.width
                        val height = size.height
                        drawArc(
                            color = AppTheme.colors.price.crossedOut.main,
                            startAngle = 200f,
                            sweepAngle = 80f,
                            useCenter = false,
                            topLeft = Offset(0f, height / 2.5f),
                            size = Size(width * 1.8f, height),
                            style = Stroke(width = 5f, cap = StrokeCap.Round)
                        )
                    }
                }
            }
        } else {
            // When false, only the full price is shown, in the style's default colour.
            Text(
                text = price,
                style = AppTheme.typography.price,
            )
        }
    }
}

@Composable
private fun AnimatedPerMinutePriceView(
    targetState: Boolean,
    discountPricePerMinute: String,
    pricePerMinute: String,
) {
    // The Row keeps the animated number and the per-minute suffix on one line, centred vertically.
    Row(
        verticalAlignment = Alignment.CenterVertically
    ) {
        AnimatedContent(
            targetState = targetState,
            transitionSpec = {
                fadeIn(tween(200, delayMillis = 0)) togetherWith fadeOut(tween(200, delayMillis = 0))
            }
        ) {
            if (it) {
                Text(
                    text = discountPricePerMinute,
                    style = AppTheme.typography.secondary,
                )
            } else {
                Text(
                    text = pricePerMinute,
                    style = AppTheme.typography.secondary,
                )
            }
        }
        // The per-minute string gets an empty argument, so it adds only the suffix text. It sits
        // outside AnimatedContent, so only the number cross-fades.
        Text(
            text = stringResource(R.string.tariff_package_per_minute, ""),
            style = AppTheme.typography.secondary,
        )
    }
}
