/*
 * Lays out the legal notices at the foot of the period-selection sheet and varies the middle part
 * by entry point. For Landing it shows the tappable legal-links text and passes its link actions
 * straight to onEvent. For subscription management it shows a freeze-price notice only when a
 * special price is present. Both cases end with the same general notice and fixed spacing. No
 * container is created here, so the children are arranged by whatever layout the caller places
 * them in.
 */
package premium.selectperiod.view

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.subscription.premium.SubscriptionAction
import uikit.theme.AppTheme
import ru.altavan.base_subscriptions.api.entity.BrabeRoSelectPeriodSheetEntryPoint
import uikit.theme.withTestId

@Composable
internal fun LegalsContent(
    sheetEntryPoint: BrabeRoSelectPeriodSheetEntryPoint,
    onEvent: (SubscriptionAction) -> Unit,
) {
    // This 16dp gap appears for every entry point; on Landing the links text adds its own 16dp top
    // padding, making 32dp there.
    Spacer(modifier = Modifier.height(16.dp))

    when (sheetEntryPoint) {
        is BrabeRoSelectPeriodSheetEntryPoint.Landing -> {
            LegalsClickableText(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
                    .padding(horizontal = 20.dp)
                    .withTestId("BrabeRoSelectLegalsContentText"),
                onLinkClick = onEvent,
            )
            Spacer(modifier = Modifier.height(8.dp))
        }

        is BrabeRoSelectPeriodSheetEntryPoint.SubscriptionManagement -> {
            // Null fields become empty strings, so a missing price hides the notice and a missing
            // date still gives a usable format argument.
            val specialPriceForFreezePeriod = sheetEntryPoint.specialPriceForFreezePeriod ?: ""
            val endFreezeDate = sheetEntryPoint.endFreezeDate ?: ""

            // isNotBlank also hides the notice when the price is only whitespace.
            if (specialPriceForFreezePeriod.isNotBlank()) {
                // The price and the date fill the resource's format arguments in that order.
                Text(
                    text = stringResource(ResourceIds.legals_freeze_price_text, specialPriceForFreezePeriod, endFreezeDate),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp)
                        .withTestId("BrabeRoSelectLegalsContentSecondText"),
                    style = AppTheme.textTokens
                        .caption
                        .copy(color = AppTheme.colors.content.tertiary, textAlign = TextAlign.Center),
                )
                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }

    // Shown for every entry point, after the branch-specific content.
    Text(
        text = stringResource(ResourceIds.legals_notice_text),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .withTestId("BrabeRoSelectLegalsContentThirdText"),
        style = AppTheme.textTokens
            .caption
            .copy(color = AppTheme.colors.content.tertiary, textAlign = TextAlign.Center),
    )

    // The trailing 32dp gap separates the notices from whatever follows in the caller's layout.
    Spacer(modifier = Modifier.height(32.dp))
}
