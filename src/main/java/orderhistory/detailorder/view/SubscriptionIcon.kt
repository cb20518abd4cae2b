/*
 * Draws at most one subscription badge, picked by view type and, for two of the types, also by
 * rate type. The when checks its conditions top to bottom and the first true one wins, so each
 * branch can assume the earlier ones failed. The daily and plus badges ignore rateType, while the
 * belverex and prime badges need a period or step rate.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.compose.NetworkImage
import app.resources.DrawableResources
import ru.altavan.data_orders.api.entity.response.RateType
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.SubscriptionViewType
import uikit.theme.AppTheme

@Composable
internal fun SubscriptionIcon(
    modifier: Modifier = Modifier,
    subscriptionType: SubscriptionViewType,
    rateType: RateType?,
    belverexName: String,
    belverexLogoUrl: String
) {
    // A when with no subject lets each branch test both subscriptionType and rateType in one
    // condition.
    when {
        // Size and top padding come from the theme dimens rather than fixed dp values.
        subscriptionType == SubscriptionViewType.DAILY -> {
            val dimens = AppTheme.dimens.subscriptionIcon
            Image(
                modifier = Modifier
                    .padding(top = dimens.topPadding)
                    .width(dimens.width)
                    .height(dimens.height),
                painter = painterResource(id = DrawableResources.subscriptionDaily),
                contentDescription = null
            )
        }

        // Fixed at 36 by 16 dp, chained onto the caller modifier.
        subscriptionType == SubscriptionViewType.PLUS -> {
            Image(
                modifier = modifier
                    .width(36.dp)
                    .height(16.dp),
                painter = painterResource(id = DrawableResources.subscriptionPlus),
                contentDescription = null
            )
        }

        // Belverex and prime icons appear only for period or step rates; any other rate,
        // including null, falls through and draws nothing.
        subscriptionType == SubscriptionViewType.BELVEREX && (rateType == RateType.PERIOD || rateType == RateType.STEPS) -> {
            // The belverex logo reuses the daily icon's theme width and height and is loaded from
            // belverexLogoUrl.
            val dimens = AppTheme.dimens.subscriptionIcon
            Row(
                modifier = modifier,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The caller modifier goes to the row once, so a size or padding from it
                // applies to the image and text together.
                NetworkImage(
                    modifier = Modifier
                        .width(dimens.width)
                        .height(dimens.height),
                    url = belverexLogoUrl,
                )
                // The name follows the logo in the row and is centered vertically with it.
                Text(
                    modifier = Modifier,
                    text = belverexName,
                    style = AppTheme.typography.body,
                )
            }
        }

        // Fixed at 74 by 18 dp, chained onto the caller modifier.
        subscriptionType == SubscriptionViewType.MTS_PRIME && (rateType == RateType.PERIOD || rateType == RateType.STEPS) -> {
            Image(
                modifier = modifier
                    .width(74.dp)
                    .height(18.dp),
                painter = painterResource(id = DrawableResources.subscriptionPrime),
                contentDescription = null
            )
        }

        // Draws nothing, as does else. For example, BELVEREX with a null rateType fails its
        // guarded branch and ends in else.
        subscriptionType == SubscriptionViewType.NONE -> {}

        else -> {}
    }
}
