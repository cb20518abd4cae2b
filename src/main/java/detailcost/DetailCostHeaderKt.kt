/*
 * Renders the header of a tariff sheet: a top bar with a title and a close icon, followed by one
 * or more cost cards built from a DetailCostState. DetailCostHeader chooses which cards to show
 * from the detail cost's nullable daily value and its tariff type. It hands each card its text,
 * its colors and the shared onEvent callback through TariffInfo. TariffInfo styles a card by its
 * TariffType and, for minute packages with a positive minute count, adds a "+" button that reports
 * a purchase event. getTariffDescription builds a price-per-period string, all user actions go up
 * through the single onEvent callback, and nothing here holds state.
 */
package detailcost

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ui.compose.DefaultComponent

import uikit.theme.AppTheme

import ui.tariffsheet.DetailCostState
import ui.tariffsheet.TariffSheetEvent

import app.theme.invisibleClickable

import resources.R

import ru.altavan.base_tariffs.api.entity.TariffModel

/**
 * Stacks the cards top to bottom in a centered column. The daily card depends only on
 * dailyPelneVel, not on the tariff type branch below, so it can appear together with any of the
 * other cards.
 */
@Composable
fun DetailCostHeader(
    detailCostState: DetailCostState,
    onEvent: (TariffSheetEvent) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppTheme.color.backgrounds.transparent,
                RoundedCornerShape(AppTheme.dimens.corners.large)
            )
            .padding(
                start = AppTheme.dimens.spacing.normal,
                end = AppTheme.dimens.spacing.normal,
                top = AppTheme.dimens.spacing.large,
                bottom = 28.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        DefaultComponent(Modifier.align(Alignment.CenterHorizontally))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(bottom = AppTheme.dimens.spacing.normal, top = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.bikeTariff),
                style = AppTheme.typography.title
            )

            // The click is passed up as OnCloseButtonClick, so closing the sheet is left to
            // whoever handles onEvent.
            Image(
                painter = painterResource(id = AppTheme.icon.navigation.close.plus),
                contentDescription = null,
                modifier = Modifier.invisibleClickable(onClick = { onEvent(TariffSheetEvent.OnCloseButtonClick) })
            )
        }

        // A null dailyPelneVel hides the daily card entirely; a non-null value is formatted into
        // booking_sheet_daily_cost for its description.
        detailCostState.detailCost.dailyPelneVel?.let {
            TariffInfo(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.dimens.spacing.regular),
                title = stringResource(R.string.booking_sheet_title),
                costLabel = TariffModel.TariffType.DAILY_PASS,
                purchased = detailCostState.detailCost.isAdditionalButtonVisibility,
                description = stringResource(
                    R.string.booking_sheet_daily_cost,
                    detailCostState.detailCost.dailyPelneVel
                ),
                backgroundColor = detailCostState.tariffColor
                    ?: AppTheme.color.backgrounds.transparent,
                onEvent = onEvent
            )
        }

        when (detailCostState.detailCost.tariffType) {
            // A null minutePassFree counts as 0 both for the plural choice and for timeFrame. With
            // 0, TariffInfo draws no buy button, because it needs timeFrame above 0.
            TariffModel.TariffType.MINUTE_PACKAGES -> {
                TariffInfo(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppTheme.dimens.spacing.regular),
                    timeFrame = detailCostState.detailCost.minutePassFree ?: 0,
                    title = stringResource(R.string.packages_title),
                    costLabel = TariffModel.TariffType.MINUTE_PACKAGES,
                    purchased = detailCostState.detailCost.isAdditionalButtonVisibility,
                    description = stringResource(
                        R.string.packages_description, pluralStringResource(
                            R.plurals.minute,
                            detailCostState.detailCost.minutePassFree ?: 0,
                            detailCostState.detailCost.minutePassFree ?: 0
                        )
                    ),
                    backgroundColor = detailCostState.tariffColor
                        ?: AppTheme.color.backgrounds.transparent,
                    onEvent = onEvent
                )

                // The extra card appears only when minutePassFree is exactly 0. A null count is
                // not equal to 0 here, so it shows only the packages card, even though that card
                // displayed it as 0.
                if (detailCostState.detailCost.minutePassFree == 0) {
                    // The PERMINUTE label makes TariffInfo style this as a priced card: the title
                    // goes through the cost format, the text uses the brand color, and there is no
                    // button.
                    TariffInfo(
                        modifier = Modifier.fillMaxWidth(),
                        title = detailCostState.detailCost.tariffName,
                        costLabel = TariffModel.TariffType.PERMINUTE,
                        purchased = detailCostState.detailCost.isAdditionalButtonVisibility,
                        description = getTariffDescription(
                            detailCostState.detailCost.price.orEmpty(),
                            detailCostState.detailCost.rateActivationCost,
                            detailCostState.detailCost.tariffType,
                            detailCostState.detailCost.periodMinute
                        ),
                        backgroundColor = detailCostState.tariffColor
                            ?: AppTheme.color.backgrounds.transparent,
                        onEvent = onEvent
                    )
                }
            }

            else -> {
                // Every other type gets a single card labeled with its own type, so both its
                // styling and its description follow tariffType.
                TariffInfo(
                    modifier = Modifier
                        .fillMaxWidth(),
                    title = detailCostState.detailCost.tariffName,
                    costLabel = detailCostState.detailCost.tariffType,
                    purchased = detailCostState.detailCost.isAdditionalButtonVisibility,
                    description = getTariffDescription(
                        detailCostState.detailCost.price.orEmpty(),
                        detailCostState.detailCost.rateActivationCost,
                        detailCostState.detailCost.tariffType,
                        detailCostState.detailCost.periodMinute
                    ),
                    backgroundColor = detailCostState.tariffColor
                        ?: AppTheme.color.backgrounds.transparent,
                    onEvent = onEvent
                )
            }
        }
    }
}

/**
 * Draws one rounded card with the title and description in a weighted column, so the optional
 * button at the end keeps its natural size. timeFrame matters only for MINUTE_PACKAGES, and its
 * default of 0 means no button.
 */
@Composable
private fun TariffInfo(
    modifier: Modifier = Modifier,
    timeFrame: Int = 0,
    title: String,
    costLabel: TariffModel.TariffType,
    purchased: Boolean,
    description: String,
    backgroundColor: Color,
    onEvent: (TariffSheetEvent) -> Unit,
) {
    // The button keeps its place in the row but is invisible while it is disabled
    val buttonAlpha = if (purchased) 1f else 0f

    // MINUTE_PACKAGES cards show the title unchanged in inverse and tertiary text colors. Every
    // other type wraps the title in the R.string.cost format and uses the brand content color for
    // both lines.
    val (titleText, titleColor, descriptionColor) = if (costLabel == TariffModel.TariffType.MINUTE_PACKAGES) {
        Triple(title, AppTheme.color.text.inverse, AppTheme.color.text.tertiary)
    } else {
        Triple(
            stringResource(R.string.cost, title),
            AppTheme.color.controls.brand.content,
            AppTheme.color.controls.brand.content
        )
    }

    Row(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(16.dp)
            )
            .padding(
                horizontal = AppTheme.dimens.spacing.normal,
                vertical = AppTheme.dimens.spacing.regular,
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier
                .weight(1f),
        ) {
            Text(
                modifier = Modifier.padding(bottom = 6.dp),
                text = titleText,
                style = AppTheme.typography.titleBold,
                color = titleColor
            )

            Text(
                text = description,
                style = AppTheme.typography.caption1,
                color = descriptionColor
            )
        }

        // Both conditions are required. For example, MINUTE_PACKAGES with timeFrame 0 renders no
        // button at all rather than an invisible one, so the text column takes the full width.
        if (costLabel == TariffModel.TariffType.MINUTE_PACKAGES && timeFrame > 0) {
            // The zero elevations keep the button flat in every state. Clicks emit
            // OnBuyMorePackagesClicked only while the button is enabled, which follows purchased.
            Button(
                modifier = Modifier
                    .wrapContentSize()
                    .alpha(buttonAlpha),
                shape = RoundedCornerShape(AppTheme.dimens.corners.full),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = AppTheme.color.controls.brand.background,
                ),
                elevation = ButtonDefaults.elevation(
                    defaultElevation = 0.dp,
                    pressedElevation = 0.dp,
                    hoveredElevation = 0.dp,
                    focusedElevation = 0.dp
                ),
                onClick = { onEvent(TariffSheetEvent.OnBuyMorePackagesClicked) },
                enabled = purchased,
                content = {
                    Text(
                        text = "+",
                        style = AppTheme.typography.largeTitleBold,
                        color = AppTheme.color.icons.primaryInverse,
                        textAlign = TextAlign.Center
                    )
                }
            )
        }
    }
}

/**
 * Marked composable because it reads string resources, so it can be called only during
 * composition. Callers pass the price as currencySymbol, rateActivationCost as format and
 * periodMinute as minuteCost.
 */
@Composable
private fun getTariffDescription(
    currencySymbol: String,
    format: String?,
    type: TariffModel.TariffType,
    minuteCost: Int?,
): String {
    // Maps the period in minutes to a unit label. Null and 1 both give the per-minute label, and
    // 30, 60 and 1440 have their own labels. Any other value is prefixed as a number, so 15 gives
    // "15" followed by the minute_cost text.
    val costText = when (minuteCost) {
        null -> stringResource(R.string.minute_cost)
        1 -> stringResource(R.string.minute_cost)
        30 -> stringResource(R.string.onehalfhours_cost)
        60 -> stringResource(R.string.hour_cost)
        1440 -> stringResource(R.string.day_cost)
        else -> "$minuteCost" + stringResource(R.string.minute_cost)
    }

    return when (type) {
        // Worked example: price "5", a null format and period 60 give "5/" plus the hour_cost
        // text. With a non-empty format, the result is the format, a space, the after_desc text,
        // then " + 5/" and the unit label.
        TariffModel.TariffType.PERMINUTE, TariffModel.TariffType.SUBSCRIPTION, TariffModel.TariffType.DAILY_PASS -> if (format.isNullOrEmpty()) "$currencySymbol/$costText" else "$format ${stringResource(
            R.string.after_desc
        )} + $currencySymbol/$costText"
        // Fixed types ignore the price and the period and return the fix_period text. Any other
        // type, including MINUTE_PACKAGES, falls through to an empty string.
        TariffModel.TariffType.FIXED, TariffModel.TariffType.FIXED_HOURLY -> stringResource(R.string.fix_period)
        else -> ""
    }
}
