/*
 * Renders a sheet that lists a tariff's cost breakdown from a DetailCostState and ends with a
 * close button. Each optional cost row appears only when its value is present, and the total row
 * always appears. The isFixedTariff flag picks the titles of the first two rows. The composable
 * keeps no state of its own; closing is reported to the caller through onEvent.
 */
package detailcost

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ui.buttons.ButtonVariant
import app.ui.buttons.SecondaryButton
import ui.theme.widgets.HorizontalDivider
import ui.compose.SubTitleWithText
import ui.compose.bodyStyle
import resources.ResourceIds
import ru.altavan.base_tariffs.api.entity.TariffModel
import ui.tariffsheet.DetailCostState
import ui.tariffsheet.TariffSheetEvent
import androidx.compose.foundation.layout.Arrangement
import uikit.theme.AppTheme

@Composable
fun DetailCostContent(
    detailCostState: DetailCostState,
    onEvent: ((TariffSheetEvent) -> Unit)
) {
    // Only the resource id is picked here; the string is resolved further down, and only when the
    // activation row is shown.
    val selectTitleId = if (detailCostState.isFixedTariff) {
        ResourceIds.fixed_tariff_cost_title
    } else {
        ResourceIds.tariff_cost_title
    }

    // For a fixed tariff, tariffName is formatted into the title; otherwise a plain price title is
    // used.
    val title = if (detailCostState.isFixedTariff) {
        stringResource(
            ResourceIds.fixed_tariff_title_format,
            detailCostState.detailCost.tariffName
        )
    } else {
        stringResource(ResourceIds.tariff_price_title)
    }

    // Fills the sheet background and rounds only the top corners, so the panel reads as a bottom
    // sheet.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = AppTheme.colors.background.sheet,
                shape = RoundedCornerShape(
                    topStart = AppTheme.dimens.spacing.large,
                    topEnd = AppTheme.dimens.spacing.large
                )
            )
            .padding(
                top = AppTheme.dimens.spacing.medium
            ),
        verticalArrangement = Arrangement.SpaceAround
    ) {
        // The fixed 146.dp bottom padding keeps that much space between the last cost row and the
        // divider.
        Column(
            modifier = Modifier
                .padding(
                    start = AppTheme.dimens.spacing.extraLarge,
                    end = AppTheme.dimens.spacing.extraLarge,
                    bottom = 146.dp
                )
        ) {
            // Both conditions must hold: a MINUTE_PACKAGES tariff shows no activation row even
            // when activationCost is set.
            if (detailCostState.detailCost.tariffType != TariffModel.TariffType.MINUTE_PACKAGES &&
                detailCostState.detailCost.activationCost != null
            ) {
                SubTitleWithText(
                    modifier = Modifier.padding(
                        bottom = AppTheme.dimens.spacing.extraSmall
                    ),
                    title = stringResource(selectTitleId),
                    text = detailCostState.detailCost.activationCost,
                    style = bodyStyle(fontColor = AppTheme.subTitleColors.regular)
                )
            }

            if (detailCostState.detailCost.priraLio != null) {
                SubTitleWithText(
                    modifier = Modifier.padding(
                        bottom = AppTheme.dimens.spacing.extraSmall
                    ),
                    title = title,
                    text = detailCostState.detailCost.priraLio,
                    style = bodyStyle(fontColor = AppTheme.subTitleColors.regular)
                )
            }

            // This row gets large bottom padding, while the rows above get extraSmall, which sets
            // it apart from the total.
            if (detailCostState.detailCost.insuranceCost != null) {
                SubTitleWithText(
                    modifier = Modifier.padding(
                        bottom = AppTheme.dimens.spacing.large
                    ),
                    title = stringResource(ResourceIds.additional_cost_title),
                    text = detailCostState.detailCost.insuranceCost,
                    style = bodyStyle(fontColor = AppTheme.subTitleColors.regular)
                )
            }

            // The total has no null check and is drawn in the accent colour.
            SubTitleWithText(
                title = stringResource(ResourceIds.total_cost_title),
                text = detailCostState.detailCost.totalCost,
                style = bodyStyle(fontColor = AppTheme.subTitleColors.accent)
            )
        }
        Column {
            HorizontalDivider()
            // A click only sends OnCloseButtonClick; hiding the sheet is up to whoever handles
            // onEvent.
            SecondaryButton(
                modifier = Modifier.padding(
                    AppTheme.dimens.spacing.small
                ),
                text = stringResource(ResourceIds.close_button_text),
                variant = ButtonVariant.DEFAULT,
                onClick = { onEvent(TariffSheetEvent.OnCloseButtonClick) }
            )
        }
    }
}
