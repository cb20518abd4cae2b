/*
 * Builds a ride's tariff summary in Compose as up to three rows, each a label on the left and a
 * price on the right. showTariffInfo reads a RateView and picks the strings for it by tariff type
 * and then by subscription type. It passes plain strings to the private drawTariffInfo, which
 * chooses the layout only from subscriptionType, tariffType and the activation cost text. No state
 * is kept, so each recomposition rebuilds every text from the RateView passed in.
 */
package app.startride.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DRStrings
import app.resources.DrawableResources
import app.theme2.LegacyColors
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.StartRideBelverexView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.SubscriptionType
import ru.altavan.feature_new_start_ride.impl.presentation.entity.TariffType
import uikit.theme.AppTheme
import typography.TypographyStyle
import ui.compose.NetworkImage
import ui.compose.title4Style
import uikit.theme.withTestId

/**
 * Draws the rows from strings that are already formatted. The first row holds title and
 * activationCost, the second holds inRidePrice and periodCost, and the third holds afterRidePrice
 * and afterPriraLio. The belverex logo and name and the daily icon are the only extras, and each
 * depends on the subscriptionType and tariffType pair.
 */
@Composable
private fun drawTariffInfo(
    title: String,
    activationCost: String,
    inRidePrice: String,
    periodCost: String,
    subscriptionType: SubscriptionType,
    tariffType: TariffType,
    afterRidePrice: String = "",
    afterPriraLio: String = "",
    belverexView: StartRideBelverexView? = null,
) {
    // The column fills the width so the weighted spacers in the rows can push each price to the
    // right edge.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The activation row is hidden when there is no subscription and activation is free
        if (!(subscriptionType == SubscriptionType.None && activationCost == "0")) {
            // The test above compares the formatted text exactly, so only the string "0" hides
            // this row. A value such as "0.00" still shows it, and a zero cost under any
            // subscription other than None is shown as well.
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The belverex logo and name are shown only for a per-minute tariff; an belverex
                // on any other tariff type shows the title alone.
                if (subscriptionType == SubscriptionType.Belverex && tariffType == TariffType.Perminute) {
                    // The title keeps the same test id in both branches, so tests find it whether
                    // or not the belverex extras are drawn.
                    Text(
                        text = title,
                        modifier = Modifier.withTestId("StartRideTariffInfoText"),
                        style = TypographyStyle.body
                    )
                    // A null belverexView or a null logo URL just omits the image, and a missing
                    // name falls back to an empty text, so the row still renders.
                    belverexView?.smallLogoImageUrl?.let {
                        // The logo takes the theme's logo size and sits a small gap after the
                        // title, before the belverex name.
                        NetworkImage(
                            modifier = Modifier
                                .size(AppTheme.sizes.logo)
                                .padding(start = AppTheme.spacing.small),
                            url = it
                        )
                    }
                    Text(
                        text = belverexView?.belverexName ?: "",
                        modifier = Modifier.padding(start = AppTheme.spacing.small),
                        style = TypographyStyle.body
                    )
                } else {
                    Text(
                        text = title,
                        modifier = Modifier.withTestId("StartRideTariffInfoText"),
                        style = TypographyStyle.body
                    )
                }
                // The weighted spacer takes the row's free width and pushes the activation cost to
                // the end. Without it, the cost would sit right after the title.
                Spacer(modifier = Modifier.weight(1f))

                // Only a daily subscription on a per-minute tariff gets the subscription icon,
                // with its cost in light orange. Any other pair falls to the plain primary-colour
                // text below.
                if (subscriptionType == SubscriptionType.Daily && tariffType == TariffType.Perminute) {
                    Image(
                        modifier = Modifier
                            .padding(
                                top = 2.dp,
                                end = 8.dp,
                            )
                            .withTestId("StartRideTariffInfoImage"),
                        painter = painterResource(DrawableResources.dailySubscriptionIcon),
                        contentDescription = null
                    )
                    // This carries the same test id as the plain branch, so tests check the cost
                    // text the same way under either style.
                    Text(
                        text = activationCost,
                        modifier = Modifier.withTestId("StartRideTariffInfoSecondText"),
                        style = title4Style(LegacyColors.lightOrange)
                    )
                } else {
                    Text(
                        text = activationCost,
                        modifier = Modifier.withTestId("StartRideTariffInfoSecondText"),
                        style = title4Style(LegacyColors.textPrimary)
                    )
                }
            }
            // The gap sits inside the if, so when the activation row is hidden the in-ride row
            // starts at the top with no blank space above it.
            Spacer(modifier = Modifier.height(4.dp))
        }
        // The second row is drawn for every tariff and subscription, with the in-ride price on the
        // left and the period cost on the right.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = inRidePrice,
                modifier = Modifier.withTestId("StartRideTariffPriceText"),
                style = TypographyStyle.body
            )
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = periodCost,
                modifier = Modifier.withTestId("StartRideTariffSecondPriceText"),
                style = title4Style(LegacyColors.textPrimary)
            )
        }
        // Only minute-package tariffs get a third row; for every other tariff type afterRidePrice
        // and afterPriraLio are ignored, so their empty defaults are never drawn.
        if (tariffType == TariffType.MinutePackage) {
            Spacer(modifier = Modifier.height(4.dp))
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Both texts in this row share the test id "StartRideTariffPriceThirdText", so a
                // lookup by that id matches two nodes.
                Text(
                    text = afterRidePrice,
                    modifier = Modifier.withTestId("StartRideTariffPriceThirdText"),
                    style = TypographyStyle.body
                )
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = afterPriraLio,
                    modifier = Modifier.withTestId("StartRideTariffPriceThirdText"),
                    style = TypographyStyle.title4
                )
            }
        }
    }
}

/**
 * Maps a RateView to drawTariffInfo's arguments. It branches first on tariffType and, for
 * per-minute tariffs only, on subscriptionType. A null periodActivation is formatted as an empty
 * string, so those texts still render with the rest of the format in place.
 */
@Composable
fun showTariffInfo(rateView: RateView) {
    // Minute-package tariffs use activationCost, while per-minute Daily, Belverex and other
    // subscriptions pass plusActivationCost; only the None subscription and the outer fallback use
    // plain activationCost.
    when (rateView.tariffType) {
        TariffType.Perminute -> {
            when (rateView.subscriptionType) {
                // For a daily subscription, both the title and the in-ride price are built from
                // periodActivation, through two different format strings.
                SubscriptionType.Daily -> with(rateView) {
                    val priceTitle = stringResource(
                        DRStrings.periodActivationFormatId,
                        rateView.periodActivation ?: ""
                    )
                    drawTariffInfo(
                        title = priceTitle,
                        activationCost = plusActivationCost,
                        inRidePrice = stringResource(
                            DRStrings.periodActivationPriceFormatId,
                            rateView.periodActivation ?: ""
                        ),
                        periodCost = periodCost,
                        subscriptionType = subscriptionType,
                        tariffType = tariffType
                    )
                }
                // Only this branch forwards startRideBelverexView. drawTariffInfo draws the logo
                // and name solely for belverex on a per-minute tariff, and this is the one path
                // that reaches that case.
                SubscriptionType.Belverex -> with(rateView) {
                    drawTariffInfo(
                        title = stringResource(DRStrings.belverexPriceTextId),
                        activationCost = plusActivationCost,
                        inRidePrice = stringResource(
                            tariffType.inRidePriceTextId,
                            rateView.periodActivation ?: ""
                        ),
                        periodCost = periodCost,
                        subscriptionType = subscriptionType,
                        tariffType = tariffType,
                        belverexView = startRideBelverexView
                    )
                }
                // With no subscription, plain activationCost is passed. That lets drawTariffInfo
                // hide the activation row when the cost text is exactly "0".
                SubscriptionType.None -> with(rateView) {
                    drawTariffInfo(
                        title = stringResource(DRStrings.noSubscriptionPriceTextId),
                        activationCost = activationCost,
                        inRidePrice = stringResource(
                            tariffType.inRidePriceTextId,
                            rateView.periodActivation ?: ""
                        ),
                        periodCost = periodCost,
                        subscriptionType = subscriptionType,
                        tariffType = tariffType
                    )
                }
                else -> with(rateView) {
                    // Any other subscription on a per-minute tariff uses the tariff's own
                    // start-price title, not a subscription-specific one.
                    drawTariffInfo(
                        title = stringResource(tariffType.startPriceTextId),
                        activationCost = plusActivationCost,
                        inRidePrice = stringResource(
                            tariffType.inRidePriceTextId,
                            rateView.periodActivation ?: ""
                        ),
                        periodCost = periodCost,
                        subscriptionType = subscriptionType,
                        tariffType = tariffType
                    )
                }
            }
        }
        // A minute-package tariff appends the available minutes to both the in-ride and the
        // after-ride labels. Unlike the other branches, it reads inRidePriceTextId with no format
        // argument.
        TariffType.MinutePackage -> {
            with(rateView) {
                // The count and unit are joined with a space. For example, sumOfAvailableMinutes
                // 30 with a unit text of "min" gives "30 min", and the in-ride text becomes the
                // label, a space, then "30 min".
                val availableMinutesString =
                    "$sumOfAvailableMinutes ${stringResource(DRStrings.minutesUnitTextId)}"

                // This is the only call that passes afterRidePrice and afterPriraLio, so it is the
                // only one that fills the third row. afterPriraLio takes afterTariffMinutesCost
                // directly, with no formatting.
                drawTariffInfo(
                    title = stringResource(tariffType.startPriceTextId),
                    activationCost = activationCost,
                    inRidePrice = "${stringResource(tariffType.inRidePriceTextId)} $availableMinutesString",
                    periodCost = periodCost,
                    subscriptionType = subscriptionType,
                    tariffType = tariffType,
                    afterRidePrice = "${stringResource(tariffType.afterRidePriceTextId)} $availableMinutesString",
                    afterPriraLio = afterTariffMinutesCost
                )
            }
        }
        else -> with(rateView) {
            // Every other tariff type lands here. It never forwards the belverex view, so any
            // belverex subscription on these tariffs shows just the title.
            drawTariffInfo(
                title = stringResource(tariffType.startPriceTextId),
                activationCost = activationCost,
                inRidePrice = stringResource(
                    tariffType.inRidePriceTextId,
                    rateView.periodActivation ?: ""
                ),
                periodCost = periodCost,
                subscriptionType = subscriptionType,
                tariffType = tariffType
            )
        }
    }
}
