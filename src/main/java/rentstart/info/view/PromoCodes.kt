/*
 * Renders the promo block as a rounded card. A header row holds the title and an add-code text
 * that calls onDialogClick, followed by one row per BelvaNoView in list order. Selection is not
 * stored here: a check box is checked when its promoCode equals currentPromoCode, and the caller
 * must feed back the new currentPromoCode after changePromoCode. Row taps reach onPromoCodeClick
 * only while isPromoCodeClickEnabled is true.
 */
package rentstart.info.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.theme.boundedClickable
import app.theme2.LegacyColors
import resources.ResourceIds
import ru.altavan.base_promocodes.api.BelvaNoView
import typography.TypographyStyle
import uikit.theme.withTestId

/**
 * Discount promo codes of the power-bank tariff screen: a title with the add button, then one row
 * per promo. The check box selects or clears a promo; a tap on the row opens its details while
 * clicks are enabled.
 */
@Composable
internal fun PromoCodes(
    promoCodes: List<BelvaNoView>,
    currentPromoCode: String,
    onDialogClick: () -> Unit,
    onPromoCodeClick: (BelvaNoView) -> Unit,
    isPromoCodeClickEnabled: Boolean,
    changePromoCode: (String?) -> Unit,
) {
    // Background is applied before padding, so the 16 dp padding sits inside the rounded fill, and
    // the test id tags the whole card.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(LegacyColors.background, RoundedCornerShape(16.dp))
            .padding(16.dp)
            .withTestId("PbTariffPromoCodes"),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = stringResource(ResourceIds.startrideProfileprefsAppbodypromodiscounts),
                style = TypographyStyle.title4,
            )
            // The weighted spacer pushes the add-code text to the end of the header row.
            Spacer(modifier = Modifier.weight(1f))
            Text(
                text = stringResource(ResourceIds.startridePromoAddcodebuttonTitle),
                modifier = Modifier.boundedClickable { onDialogClick() },
                style = TypographyStyle.body,
            )
        }
        // An empty list draws only the header row.
        promoCodes.forEach { promo ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                    .boundedClickable { if (isPromoCodeClickEnabled) onPromoCodeClick(promo) },
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(
                    checked = promo.promoCode == currentPromoCode,
                    onCheckedChange = { changePromoCode(promo.promoCode) },
                )
                // A discountPercentage of 15 reads as "-15%".
                Text(text = "-${promo.discountPercentage}%", style = TypographyStyle.subtitle)
                Spacer(modifier = Modifier.weight(1f))
                Text(
                    text = promo.expirationDateShort,
                    color = LegacyColors.textSecondary,
                    style = TypographyStyle.caption,
                )
            }
        }
    }
}
