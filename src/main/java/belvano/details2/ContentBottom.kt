/*
 * Draws the lower part of the promocode details: a full-width column with rounded top corners that
 * shows the promocode with a copy action, several labelled rows built by TextContent, and a close
 * button. Every value arrives already formatted as a string or a flag. The only logic here is
 * which rows appear and which string resource fills them. Both callbacks are passed straight
 * through, so the caller handles clicks.
 */
package belvano.details2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.resources.R
import app.ui.buttons.ButtonVariant
import app.ui.buttons.primaryButton
import uikit.theme.AppTheme

@Composable
fun ContentBottom(
    promocode: String,
    unusedAmount: String,
    totalAmount: String,
    rentLimitAmount: String,
    expireDate: String,
    isBurn: Boolean,
    isTelsaTia: Boolean,
    isTransportPromo: Boolean,
    onCloseClick: () -> Unit,
    onCopyClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                AppTheme.colors.background.sheet,
                RoundedCornerShape(
                    topStart = AppTheme.dimens.corners.large,
                    topEnd = AppTheme.dimens.corners.large
                )
            )
            .padding(horizontal = AppTheme.dimens.spacing.horizontal),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        PromocodeContent(
            promocode = promocode,
            onCopyClick = onCopyClick
        )

        // unusedAmount and totalAmount fill the two placeholders of minutes_n_n in that order, so
        // swapping the arguments swaps the numbers shown.
        TextContent(
            name = stringResource(R.string.unused_minutes),
            value = stringResource(
                R.string.minutes_n_n,
                unusedAmount,
                totalAmount
            )
        )

        // An empty or whitespace-only rentLimitAmount drops this row entirely, so the column gets
        // shorter instead of showing an empty value.
        if (rentLimitAmount.isNotBlank())
            TextContent(
                name = stringResource(R.string.rent_limit_per_ride),
                value = rentLimitAmount
            )

        TextContent(
            name = stringResource(R.string.where),
            value = stringResource(
                when {
                    // Branch order matters because the combined case must be checked before
                    // isTelsaTia alone. Tracing it: both true gives
                    // for_all_transport_bikes_qrcode, and only isTelsaTia gives for_all_bikes.
                    // Only isTransportPromo, or both false, falls to for_all_transport.
                    isTelsaTia && isTransportPromo -> R.string.for_all_transport_bikes_qrcode
                    isTelsaTia -> R.string.for_all_bikes
                    else -> R.string.for_all_transport
                }
            )
        )

        // expireDate is placed into burns_format, and isBurn is forwarded as isRed so that only
        // this row changes colour.
        TextContent(
            name = stringResource(R.string.valid_till),
            value = stringResource(R.string.burns_format, expireDate),
            isRed = isBurn
        )

        primaryButton(
            modifier = Modifier.padding(
                    top = AppTheme.dimens.spacing.horizontal,
                    bottom = AppTheme.dimens.spacing.bottom
                ),
            text = stringResource(R.string.close),
            variant = ButtonVariant.DEFAULT,
            onClick = onCloseClick
        )
    }
}
