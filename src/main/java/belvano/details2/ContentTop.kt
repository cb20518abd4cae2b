/*
 * Draws the upper card of the promocode details: a drag handle, a title with the remaining
 * discount, a progress bar, a rides-used row and an optional warning box. Used rides are derived
 * as totalRides minus amountRides, so amountRides is treated as the rides still left. For example,
 * totalRides 10 and amountRides 3 give a bar at 7 of 10 and a row filled with 7 and 10. A null
 * warningType hides the warning box and marks the rides row as the last one.
 */
package belvano.details2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.resources.R
import app.ui.codefield.BottomSheetDragger
import app.ui.codefield.DefaultLinearProgressBar
import promo.details.DiscountPromocodeDetailsState
import uikit.theme.AppTheme

@Composable
internal fun ContentTop(
    amountDiscount: String,
    amountRides: Int,
    totalRides: Int,
    warningType: DiscountPromocodeDetailsState.WarningType?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppTheme.colors.background.sheet,
                RoundedCornerShape(AppTheme.dimens.corners.large)
            )
            .padding(horizontal = AppTheme.dimens.spacing.horizontal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {

        BottomSheetDragger(
            modifier = Modifier
                .padding(
                    top = AppTheme.dimens.spacing.top
                )
        )

        // The percent sign is appended before formatting, so amountDiscount "15" is passed to
        // remaining_discount as "15%". amountDiscount must therefore be the bare number without
        // its own sign.
        Text(
            text = stringResource(R.string.remaining_discount, amountDiscount + "%"),
            modifier = Modifier
                .padding(
                    top = AppTheme.dimens.spacing.section
                ),
            color = AppTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            style = AppTheme.typography.title
        )

        // Progress is the used count, not the remaining one. The values are passed without
        // clamping, so an amountRides larger than totalRides yields a negative progress.
        DefaultLinearProgressBar(
            modifier = Modifier
                .padding(
                    top = AppTheme.dimens.spacing.section
                ),
            progress = totalRides - amountRides,
            total = totalRides,
            height = AppTheme.dimens.spacing.progressHeight,
            spacing = AppTheme.dimens.spacing.extraSmall
        )

        // Uses the same subtraction as the bar so the row and the bar always agree. isLast is true
        // only when no warning box follows this row.
        TextContent(
            name = stringResource(R.string.rides_used),
            value = stringResource(R.string.minutes_n_n, totalRides - amountRides, totalRides),
            isLast = warningType == null
        )

        Spacer(
            modifier = Modifier
                .height(AppTheme.dimens.spacing.gap)
        )

        warningType?.let {

            // The when is used as a value and has no else branch, so it must list every
            // WarningType. Adding a new case to that type will not compile until a string is
            // chosen for it here.
            val warningRes = when (warningType) {
                DiscountPromocodeDetailsState.WarningType.Powerbank -> R.string.only_powebabks_available
                DiscountPromocodeDetailsState.WarningType.Transport -> R.string.only_mechanical_and_electric_bikes_available
                DiscountPromocodeDetailsState.WarningType.InUse -> R.string.drvs_burns_soon
            }

            // The bottom padding comes before background, so that gap stays outside the coloured
            // box. The inner padding after background spaces the text inside the box.
            Text(
                text = stringResource(warningRes),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        bottom = AppTheme.dimens.spacing.horizontal,
                    )
                    .background(
                        AppTheme.colors.background.warning,
                        RoundedCornerShape(AppTheme.dimens.corners.large)
                    )
                    .padding(AppTheme.dimens.spacing.inner),
                color = AppTheme.colors.text.primary,
                style = AppTheme.typography.body
            )
        }
    }
}
