/*
 * Renders a trip's tariff as one or two rounded cards: a per-minute card showing the rate title
 * and cost, and a minute-pass card showing the package's minutes. PerMinuteAndMinutePassTariffCard
 * chooses which cards appear from isMinutePassTrip and the list index. Each card builds its info
 * line through a composable OrderView extension. The extensions must run during composition
 * because they read string resources and LocalContext.
 */
package pricePage

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.R
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.SubscriptionViewType
import app.util3.getLocalizedQuantityString
import uikit.theme.AppTheme
import ui.compose.bodyStyle
import ui.compose.subTitleStyle
/**
 * For a minute-pass trip, only the item at index 0 shows the package card alone. Every later index
 * shows the package card followed by the per-minute card.
 */
@Composable
fun PerMinuteAndMinutePassTariffCard(orderView: OrderView, index: Int) {
    // A plain per-minute trip never shows the minute-pass card, whatever the index.
    if (!orderView.isMinutePassTrip) {
        PerMinuteTariffCard(orderView)
    } else if (index == 0) {
        MinutePacketTariffCard(orderView)
    } else {
        MinutePacketTariffCard(orderView)
        PerMinuteTariffCard(orderView)
    }

}


@Composable
private fun PerMinuteTariffCard(orderView: OrderView) {
    // Computed before the card so the extension's stringResource calls run in this composable's
    // scope.
    val cardInfo = orderView.getCardInfoText()
    // Uses the smaller top gap when this card sits directly under the minute-pass card in a
    // minute-pass trip, and the larger gap when it stands alone.
    val cardPadding =
        if (orderView.isMinutePassTrip) AppTheme.dimens.spacing.small else AppTheme.dimens.spacing.large
    // A null rateName skips the format call, so the title falls back to the generic per-minute
    // card title.
    val rateName = orderView.rateName?.let { stringResource(R.string.rate_name_format, it) }
    val title = rateName ?: stringResource(R.string.per_minute_card_title)

    Card(
        modifier = Modifier
            .padding(top = cardPadding),
        shape = RoundedCornerShape(AppTheme.dimens.radius.medium),
        backgroundColor = colorResource(R.color.per_minute_card_background),
        elevation = 0.dp
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimens.spacing.medium,
                    vertical = AppTheme.dimens.spacing.small
                ),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                textAlign = TextAlign.Start,
                style = subTitleStyle(
                    fontColor = colorResource(R.color.per_minute_card_title)
                ),
            )

            Text(
                text = cardInfo,
                modifier = Modifier
                    .padding(top = 6.dp),
                textAlign = TextAlign.Start,
                style = bodyStyle(fontColor = colorResource(R.color.per_minute_card_info))
            )
        }
    }
}



@Composable
private fun MinutePacketTariffCard(orderView: OrderView) {
    // Unlike the per-minute card, this card always prefixes the activation cost when one is set.
    val minutePassInfo = orderView.getMinutePassCardInfoText()
    Card(
        modifier = Modifier
            .padding(top = AppTheme.dimens.spacing.large),
        shape = RoundedCornerShape(AppTheme.dimens.radius.medium),
        backgroundColor = AppTheme.colors.background.card,
        elevation = 0.dp
    ) {

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = AppTheme.dimens.spacing.medium,
                    vertical = AppTheme.dimens.spacing.small
                ),
            horizontalAlignment = Alignment.Start
        ) {

            Text(
                text = stringResource(R.string.minute_pass_card_title),
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body.copy(color = AppTheme.colors.text.primary)
            )


            Text(
                text = minutePassInfo,
                modifier = Modifier.padding(top = 6.dp),
                textAlign = TextAlign.Start,
                style = AppTheme.typography.body.copy(color = AppTheme.colors.text.secondary)
            )
        }
    }
}

/**
 * Returns either a free-minutes line or a "cost/unit" line, optionally prefixed by the activation
 * cost.
 */
@Composable
private fun OrderView.getCardInfoText(): String {
    // A daily subscription with a non-null pelneVel short-circuits to the free-minutes text, so
    // the cost fields are ignored.
    if (subscriptionType == SubscriptionViewType.DAILY && pelneVel != null) {
        return stringResource(R.string.free_minutes_format, pelneVel)
    }
    var resultString = ""
    resultString =
        "$resultString${this.periodCost}/${stringResource(R.string.period_unit)}"
    // For example, with activationCost 50 and periodCost 8, this yields "50 <rubles symbol>, " and
    // the final text "50 <rubles symbol>, 8/<period unit>".
    val activeCostText =
        if (activationCost == null) "" else "$activationCost ${stringResource(R.string.rubles_symbol)}, "
    // In a minute-pass trip the activation cost is left off here because the package card above
    // already shows it, so only "periodCost/unit" remains.
    if (!isMinutePassTrip) {
        resultString = "$activeCostText$resultString"
    }
    return resultString
}

@Composable
private fun OrderView.getMinutePassCardInfoText(): String {
    val text =
        if (activationCost == null) "" else "$activationCost ${stringResource(R.string.rubles_symbol)}, "
    // The pluralised minute count comes from getLocalizedQuantityString with R.plurals.minutes and
    // summaryMinutePass, and is then inserted into the minute-pass format string.
    return text +
            stringResource(
                R.string.minute_pass_minutes_format,
                LocalContext.current.getLocalizedQuantityString(
                    R.plurals.minutes,
                    summaryMinutePass
                )
            )
}
