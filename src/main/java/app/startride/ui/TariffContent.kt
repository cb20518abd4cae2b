/*
 * Renders the tariff panel shown before a ride starts: a rate card, tariff info, the payment card,
 * a hint text picked by tariff type and, when allowed, a cashback switch. It keeps no state of its
 * own, so the caller supplies rateView, the card and isWelviRexChecked. Taps come back only
 * through onCardClicked and onWelviRexSwitchClick, so the caller must update isWelviRexChecked for
 * the switch to move.
 */
package app.startride.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.cards.PaymentCard
import app.resources.IdResources
import resources.ResourceIds
import app.startride.card.BankCardContainer
import app.startride.card.WelviRexItem
import app.uikit.theme.AppTheme
import uikit.theme.AppTheme as AppTheme2
import ru.altavan.feature_new_start_ride.impl.presentation.entity.RateView
import ru.altavan.feature_new_start_ride.impl.presentation.entity.TariffType
import ui.compose.DefaultComponent
import ui.compose.captionStyle
import uikit.theme.withTestId

/**
 * The cashback flag needs all four conditions at once: with hasWelviRex true, cashbackValue 5 and
 * a Fixed tariff it is shown, but a hasWelviRex of false hides it whatever the value.
 */
@Composable
fun TariffContent(
    rateView: RateView,
    cardView: PaymentCard,
    hasWelviRex: Boolean,
    cashbackValue: Int?,
    isWelviRexChecked: Boolean,
    onCardClicked: () -> Unit,
    onWelviRexSwitchClick: (Boolean) -> Unit,
) {
    // The cashback block is hidden for minute packages and when there is no cashback value
    val cashbackShown = hasWelviRex &&
            cashbackValue != null &&
            cashbackValue != 0 &&
            rateView.tariffType != TariffType.MinutePackage

    // The whole panel sits inside AppTheme, yet the MinutePackage hint below reads its typography
    // and colour from the separately imported AppTheme2 rather than captionStyle().
    AppTheme {
    // Background comes before padding, so the rounded 16dp fill also covers the padded margin and
    // the content sits inset within it.
    Column(
        modifier = Modifier
                .background(
                    color = colorResource(id = IdResources.tariffBackground),
                    shape = RoundedCornerShape(16.dp)
                )
            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // TariffCard and showTariffInfo get the same rateView, separated by fixed 28dp, 20dp and
        // 8dp spacers down to the hint.
        TariffCard(rateView = rateView)
        Spacer(modifier = Modifier.height(28.dp))
        showTariffInfo(rateView = rateView)
        Spacer(modifier = Modifier.height(20.dp))
        BankCardContainer(
            cardView = cardView,
            onCardClicked = onCardClicked,
        )
        Spacer(modifier = Modifier.height(8.dp))
        // Only Fixed and MinutePackage get their own text; every other tariff type falls to the
        // generic hint. All three share one test ID, so tests find the hint whatever the tariff.
        when (rateView.tariffType) {
            TariffType.Fixed -> {
                // The arguments fill fixedTariffHint in order: activationCost, then
                // periodActivation or an empty string when null, then holdCost.
                Text(
                            modifier = Modifier.withTestId("StartRideTariffContentText"),
                    text = stringResource(
                        id = ResourceIds.fixedTariffHint,
                        rateView.activationCost,
                        rateView.periodActivation ?: "",
                        rateView.holdCost
                    ),
                            style = captionStyle(),
                    fontSize = 11.sp
                )
            }
            // This hint takes only holdCost, and this tariff type never shows the cashback block.
            TariffType.MinutePackage -> {
                Text(
                            modifier = Modifier.withTestId("StartRideTariffContentText"),
                    text = stringResource(id = ResourceIds.minutePackageTariffHint, rateView.holdCost),
                    style = AppTheme2.typography.caption,
                    color = AppTheme2.color.secondaryColor.defaultColor,
                    fontSize = 11.sp
                )
            }
            else -> {
                Text(
                            modifier = Modifier.withTestId("StartRideTariffContentText"),
                    text = stringResource(id = ResourceIds.tariffHint, rateView.holdCost),
                            style = captionStyle(),
                    fontSize = 11.sp
                )
            }
        }
        // The divider and WelviRexItem appear or vanish together, and the divider's 16dp top
        // padding spaces them from the hint.
        if (cashbackShown) {
                    DefaultComponent.contentDivider(
                        modifier = Modifier
                            .padding(top = 16.dp)
                            .withTestId("StartRideTariffContentDivider")
                    )

                    // Runs only when cashbackShown holds, which already rules out a null
                    // cashbackValue, so a null or zero cashback never reaches WelviRexItem.
                    WelviRexItem(
                cashbackValue = cashbackValue,
                saveUpValue = rateView.welviRexSaveUpValue,
                checked = isWelviRexChecked,
                onWelviRexSwitchClick = onWelviRexSwitchClick,
            )
        }
    }
}
    }
