/*
 * Renders the promo-code section: a header row with a title and, unless a promo is active, an add
 * button, followed by nothing, a notice text or a carousel drawn by the injected
 * DiscountPromocodesComponents. All state comes from the caller, and clicks and deletions are
 * reported back through the lambdas, keyed by promo code.
 */
package app.promocodes

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import org.koin.compose.koinInject
import promocode3.DiscountPromocodesComponents
import promocode3.PromoCodeListItem
import ru.altavan.base_promocodes.api.BelvaNoView
import uikit.theme.withTestId
import resources.ResourceIds
import app.theme2.LegacyColors
import uikit.theme.AppTheme
import typography.TypographyStyle
import app.ui.buttons.Button

/**
 * selectedPromocode is used only as the carousel title, and isSelectable gates click reporting but
 * not deletion. promocodesComponents defaults to a Koin lookup, so callers or previews can pass
 * their own.
 */
@Composable
fun PromoCodesContent(
    modifier: Modifier,
    onAddClick: () -> Unit,
    onCheckedChange: (String) -> Unit,
    onPromocodeClicked: (BelvaNoView) -> Unit,
    promocodes: List<BelvaNoView>,
    selectedPromocode: String,
    isPromoActive: Boolean,
    isSelectable: Boolean,
    promocodesComponents: DiscountPromocodesComponents = koinInject(),
) {

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(ResourceIds.startrideProfileprefsAppbodypromodiscounts),
                modifier = Modifier
                    .withTestId(
                        StartRidePromoCodesContentTAG.StartRidePromoCodesContentText
                    ),
                style = TypographyStyle.title4,
            )
            // While a promo is active the add button is hidden, leaving only the title in the row.
            if (!isPromoActive) {
                Button(
                    modifier = Modifier
                        .withTestId(
                            StartRidePromoCodesContentTAG.StartRidePromoCodesContentButton
                        ),
                    text = stringResource(ResourceIds.startridePromoAddcodebuttonTitle),
                    onClick = onAddClick,
                )
            }
        }

        when {
            // Branch order matters: an empty list shows nothing even when isPromoActive is true.
            // The carousel appears only when the list is non-empty and no promo is active.
            promocodes.isEmpty() -> Unit
            isPromoActive -> {
                Text(
                    text = stringResource(ResourceIds.urHeadingSystemsettingsFade),
                    modifier = Modifier
                        .padding(horizontal = 20.dp)
                        .withTestId(
                            StartRidePromoCodesContentTAG.StartRidePromocodesCarousel,
                        ),
                    color = LegacyColors.textSecondary,
                    style = TypographyStyle.body,
                )
            }
            else -> {
                // Sorting a Boolean key descending puts true first, and the sort is stable. For
                // example, [A (transport, in use), B (transport, free), C (not transport)] becomes
                // [B, A, C].
                val sorted = promocodes.sortedByDescending {
                    it.isTransportPromo && !it.inUse
                }
                val promoCodes = sorted.map {
                    // The same condition drives isEnabled, so the enabled items always form a
                    // prefix of the carousel. Despite its name, this flag has no link to
                    // selectedPromocode.
                    val isSelected: Boolean = it.isTransportPromo && !it.inUse
                    PromoCodeListItem(
                        discount = it.discountPercentage,
                        promoCode = it.promoCode,
                        expirationDate = it.expirationDateShort,
                        isBurn = it.isBurn,
                        isEnabled = isSelected
                    )
                }

                val carouselModifier = Modifier
                    .padding(top = AppTheme.instance.sizes.spacing.medium)
                    .withTestId(
                        StartRidePromoCodesContentTAG.StartRidePromocodesCarousel,
                    )

                promocodesComponents.showPromoList(
                    modifier = carouselModifier,
                    promoCodes = promoCodes,
                    onPromoClick = {
                        if (isSelectable) {
                            // Maps the clicked item back to its original entry by promo code.
                            // Every item was built from this list, so a match exists. If codes are
                            // duplicated, the first one in the unsorted input is passed on.
                            val promo = promocodes.first { originalPromo ->
                                originalPromo.promoCode == it.promoCode
                            }
                            onPromocodeClicked(promo)
                        }
                    },
                    onPromoDelete = {
                        onCheckedChange(it.promoCode)
                    },
                    title = selectedPromocode
                )
            }
        }
    }
}
