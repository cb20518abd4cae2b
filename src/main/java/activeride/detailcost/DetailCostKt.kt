/*
 * Draws the cost-details header of an active ride in Jetpack Compose: a rounded panel with a drag
 * handle, a title row with a close icon, and one or more tariff cards below. DetailCostHeader
 * picks the cards from the nullable daily-pass count and the tariff type, and passes each card the
 * same onEvent callback and surcharge flag. TariffInfo draws each card and chooses its label text
 * and colors by type, with the background color coming from tariffIconRes. Taps leave only as
 * DetailCostEvent values: the close icon sends CloseButtonClicked and the package surcharge button
 * sends BuyMorePackagesClicked.
 */
package activeride.detailcost

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import activeride.DetailCostEvent
import app.resources2.ColorIds
import app.resources2.DrawableIds
import app.resources.PluralIds
import app.resources2.StringIds
import app.theme2.LegacyColors
import ui.compose.DefaultComponent
import ru.altavan.feature_main_screen.active_ride_old.api.entity.TariffModel
import typography.TypographyStyle
import uikit.theme.clickableModifier
import uikit.theme.withTestId

/**
 * Holds no state of its own: all data arrives as parameters and every interaction goes out through
 * onEvent, so the caller owns the state and recomposes this header with new values.
 */
@Composable
internal fun DetailCostHeader(
    modifier: Modifier = Modifier,
    tariffName: String,
    tariffType: TariffModel.TariffType,
    tariffDescription: String,
    tariffCount: Int?,
    packageBalanceBonusesAmount: Int,
    showSurchargeButton: Boolean,
    onEvent: (DetailCostEvent) -> Unit,
) {
    // The caller's modifier is applied first, then the 24 dp rounded background, then uneven
    // padding: 8 dp on top under the dragger and 28 dp at the bottom.
    Column(
        modifier.background(colorResource(ColorIds.detailCostHeaderBackground), RoundedCornerShape(24.dp))
            .padding(20.dp, 8.dp, 20.dp, 28.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        DefaultComponent.bottomSheetDragger(Modifier.align(Alignment.CenterHorizontally))
        Row(
            Modifier.fillMaxWidth().padding(top = 10.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(stringResource(StringIds.detailCostTitle), style = TypographyStyle.title3)
            // The close lambda is rebuilt only when onEvent changes; otherwise the cached lambda
            // is reused, so the clickable modifier is not recreated.
            val onCloseClick = remember(onEvent) { { invokeCloseEvent(onEvent) } }
            Image(
                painterResource(DrawableIds.icClose),
                null,
                Modifier.clickableModifier(onClick = onCloseClick).withTestId("ActiveRideDetailCostCloseButton"),
            )
        }
        // The daily-pass card does not depend on tariffType. With a non-null count it is stacked
        // above whichever tariff card follows; a count of 3, for example, is formatted into its
        // description.
        if (tariffCount != null) {
            // amount keeps its default of 0, so this card never shows the surcharge button, even
            // when showSurchargeButton is true.
            TariffInfo(
                Modifier.fillMaxWidth().padding(bottom = 12.dp),
                amountLabel = stringResource(StringIds.solteTiaTitle),
                type = TariffModel.TariffType.DAILY_PASS,
                show = showSurchargeButton,
                amountText = stringResource(StringIds.solteTiaDescription, tariffCount),
                onEvent = onEvent,
            )
        }
        val packageType = TariffModel.TariffType.TARIFF_PACKAGE
        if (tariffType == packageType) {
            // The balance is passed both as the plural quantity and as the format argument. A
            // balance of 5, for example, selects the plural form for 5 and inserts 5 into it, and
            // the resulting phrase is embedded in the package description.
            val balance = pluralStringResource(PluralIds.packageBalance, packageBalanceBonusesAmount, packageBalanceBonusesAmount)
            // The positional arguments follow TariffInfo's parameter order: modifier, amount,
            // amountLabel, type, show, amountText, onEvent. Passing the real balance as amount is
            // what allows the surcharge button to appear when the balance is above 0.
            TariffInfo(
                Modifier.fillMaxWidth().padding(bottom = 12.dp),
                packageBalanceBonusesAmount,
                stringResource(StringIds.lorroDorTitle),
                packageType,
                showSurchargeButton,
                stringResource(StringIds.lorroDorDescription, balance),
                onEvent,
            )
            // An empty package balance also shows the per-minute tariff
            if (packageBalanceBonusesAmount == 0) {
                // With a balance of 0, the package card above omits its button because amount > 0
                // fails. This per-minute card then reuses the same name and description as the
                // non-package branch.
                TariffInfo(
                    Modifier.fillMaxWidth(),
                    amountLabel = tariffName,
                    type = TariffModel.TariffType.PERMINUTE,
                    show = showSurchargeButton,
                    amountText = tariffDescription,
                    onEvent = onEvent,
                )
            }
        } else {
            // Any non-package tariff, such as FIXED or DAILY_PASS, gets one card colored through
            // tariffIconRes(tariffType). Its amount defaults to 0, so no button appears.
            TariffInfo(
                Modifier.fillMaxWidth(),
                amountLabel = tariffName,
                type = tariffType,
                show = showSurchargeButton,
                amountText = tariffDescription,
                onEvent = onEvent,
            )
        }
    }
}

/**
 * A single tariff card: a name and description column weighted to fill the row, plus an optional
 * surcharge button for package cards. The default amount of 0 keeps the button hidden for
 * daily-pass and per-minute cards.
 */
@Composable
private fun TariffInfo(
    modifier: Modifier = Modifier,
    amount: Int = 0,
    amountLabel: String?,
    type: TariffModel.TariffType,
    show: Boolean,
    amountText: String,
    onEvent: (DetailCostEvent) -> Unit,
) {
    // The button is hidden through alpha rather than removed. When show is false it still takes up
    // its space in the row, but it is transparent and, through enabled = show, cannot be clicked.
    val buttonAlpha = if (show) 1.0f else 0.0f
    val packageType = TariffModel.TariffType.TARIFF_PACKAGE
    // Package cards use amountLabel as given, with package colors. Every other type wraps the
    // label in the tariffNameFormat string, and a null label becomes an empty argument.
    val (label, color, secondaryTextColor) = if (type == packageType) {
        Triple(amountLabel, LegacyColors.packageNameColor(), LegacyColors.packageDescriptionColor())
    } else {
        Triple(stringResource(StringIds.tariffNameFormat, amountLabel ?: ""), LegacyColors.tariffNameColor(), LegacyColors.tariffDescriptionColor())
    }
    // The background color is chosen per type, so the daily-pass card and the main tariff card in
    // one header get different colors.
    Row(
        modifier.background(colorResource(tariffIconRes(type)), RoundedCornerShape(16.dp)).padding(20.dp, 12.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the button does not use, which pushes the
        // button to the end of the row.
        Column(Modifier.weight(1.0f)) {
            Text(
                label ?: "",
                Modifier.padding(bottom = 6.dp).withTestId("ActiveRideDetailCostTariffName"),
                color = color,
                style = TypographyStyle.title4,
            )
            Text(
                amountText,
                Modifier.withTestId("ActiveRideDetailCostTariffDescription"),
                color = secondaryTextColor,
                style = TypographyStyle.body,
            )
        }
        // Both checks are required. Non-package cards never get the button, and a package card
        // with an amount of 0 or less leaves it out of the layout entirely instead of only hiding
        // it.
        if (type == packageType && amount > 0) {
            // The button lambda is rebuilt only when onEvent changes.
            val onButtonClick = remember(onEvent) { { invokeTariffInfoEvent(onEvent) } }
            // All five elevation values are 0 dp, so the button stays flat in every state,
            // including pressed and disabled.
            Button(
                onButtonClick,
                Modifier.wrapContentSize().alpha(buttonAlpha),
                enabled = show,
                elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                shape = RoundedCornerShape(16.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = LegacyColors.buttonBackgroundColor()),
                content = DetailCostHeaderSingletons.SurchargeButton.content(),
            )
        }
    }
}

/**
 * Sends one CloseButtonClicked event per tap on the close icon, through the callback captured when
 * the lambda was remembered.
 */
private fun invokeCloseEvent(onEvent: (DetailCostEvent) -> Unit) {
    onEvent(DetailCostEvent.CloseButtonClicked)
}

/**
 * Sends BuyMorePackagesClicked. It can only be reached from the surcharge button, which exists
 * only on package cards with a positive amount.
 */
private fun invokeTariffInfoEvent(onEvent: (DetailCostEvent) -> Unit) {
    onEvent(DetailCostEvent.BuyMorePackagesClicked)
}

/**
 * Returns a color resource id, which colorResource uses for the card background. Any type not
 * listed falls back to the per-minute background.
 */
private fun tariffIconRes(tariffType: TariffModel.TariffType): Int {
    return when (tariffType) {
        TariffModel.TariffType.PERMINUTE -> ColorIds.tariffPerMinuteBackground
        TariffModel.TariffType.FIXED -> ColorIds.tariffFixedBackground
        TariffModel.TariffType.FIXED_HOURLY -> ColorIds.tariffFixedHourlyBackground
        TariffModel.TariffType.DAILY_PASS -> ColorIds.tariffSolteTiaBackground
        TariffModel.TariffType.TARIFF_PACKAGE -> ColorIds.lorroDorBackground
        else -> ColorIds.tariffPerMinuteBackground
    }
}
