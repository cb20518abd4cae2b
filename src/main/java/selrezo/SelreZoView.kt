/*
 * Renders a receipt-style bottom sheet from a SelreZoSheetState: a title, one row per withdrawal
 * plus an optional promo-code row, a total, rows for bonus and card amounts, an optional hold
 * notice, and a done button. SelreZoView only reads state and sends UiEvent.OnSuccessButtonClick
 * through onEvent when the button is clicked. Every receipt line goes through ReceiptItem, which
 * puts the name on the left and the value on the right, with an optional subscription icon before
 * the value. Any nullable amount that is null leaves its row out.
 */
package selrezo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import ru.altavan.feature_main_screen.pb_rent_end.api.entity.PbRentOrderResult
import uikit.theme.withTestId
import uikit.theme.AppTheme
import app.resources.R
import app.ui.buttons.ButtonVariant
import app.ui.buttons.PrimaryButton
import ui.theme.widgets.HorizontalDivider

/**
 * Builds the whole sheet from state. All amounts arrive as ready strings and are shown unchanged;
 * only the quantity suffix and the resource-formatted labels are built here.
 */
@Composable
internal fun SelreZoView(
    state: SelreZoSheetState,
    onEvent: (UiEvent) -> Unit,
) {

    // Modifier order matters here. imePadding comes before background, so the sheet's background
    // stops above the keyboard. navigationBarsPadding comes after background, so the rounded
    // background still extends under the navigation bar.
    Column(
        verticalArrangement = Arrangement.Top,
        modifier = Modifier
            .fillMaxWidth()
            .imePadding()
            .background(
                AppTheme.colors.background.primary,
                RoundedCornerShape(
                    topStart = AppTheme.dimens.corners.large,
                    topEnd = AppTheme.dimens.corners.large,
                )
            )
            .navigationBarsPadding()
            .padding(horizontal = AppTheme.dimens.spacing.screenHorizontal)
            .withTestId("PowerbankOrderSummarySheet"),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.pb_rent_end_title),
            modifier = Modifier.padding(
                top = AppTheme.dimens.spacing.medium,
                bottom = AppTheme.dimens.spacing.extraLarge,
            ),
            style = AppTheme.typography.title,
        )

        // Items are spaced evenly by spacedBy, so the optional promo row keeps the same gap
        // whether or not it is present.
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small),
        ) {
            // The value gets a quantity suffix only when quantity is above 1. For example, value
            // "50" with quantity 3 becomes "50 x 3". With quantity 1 or 0, takeIf yields null and
            // orEmpty leaves "50" unchanged.
            state.withdrawals.forEachIndexed { index: Int, withdrawal: PbRentOrderResult.Withdrawal ->
                ReceiptItem(
                    name = withdrawal.name,
                    value = withdrawal.value +
                            withdrawal.quantity.takeIf { it > 1 }
                                ?.let { " x $it" }.orEmpty(),
                    // The subscription badge is shown on the first withdrawal only
                    type = when (index) {
                        // For index 0 the badge is state.subscriptionType, which may itself be
                        // NONE, in which case no badge is drawn.
                        0 -> state.subscriptionType
                        else -> PbRentOrderResult.SubscriptionType.NONE
                    }
                )
            }


            // The promo row appears only when the flag is true and both promoDiscount and
            // promoCode are non-null. If either one is missing, the row is skipped silently even
            // when the flag is set.
            if (state.isPromoCodeUsed) {
                state.promoDiscount?.let { promoDiscount ->
                    state.promoCode?.let { promocode ->
                        ReceiptItem(
                            name = stringResource(
                                R.string.pb_rent_end_promo_code,
                                promocode,
                            ),
                            value = promoDiscount,
                        )
                    }
                }
            }
        }

        // SpaceBetween pins the label to the left edge and sumWithdrawn to the right edge.
        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top,
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = AppTheme.dimens.spacing.large)
        ) {
            Text(
                text = stringResource(R.string.pb_rent_end_total),
                style = AppTheme.typography.title
            )
            Text(
                text = state.sumWithdrawn,
                style = AppTheme.typography.title
            )
        }

        HorizontalDivider()

        // The bonus and card rows are independent, so zero, one or both can appear under the
        // divider.
        Column(
            modifier = Modifier.padding(top = AppTheme.dimens.spacing.large),
            verticalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.small),
        ) {
            state.bonusWithdrawn?.let { bonusWithdrawn ->
                ReceiptItem(
                    name = stringResource(R.string.pb_rent_end_bonus),
                    value = bonusWithdrawn,
                )
            }

            state.cardWithdrawn?.let { cardWithdrawn ->
                ReceiptItem(
                    name = stringResource(R.string.pb_rent_end_card),
                    value = cardWithdrawn,
                )
            }
        }

        // The hold amount is formatted into the string resource. The first padding acts as an
        // outer margin above the highlighted box, and the padding after background is its inner
        // spacing.
        state.holdSum?.let {
            Text(
                modifier = Modifier
                    .padding(top = AppTheme.dimens.spacing.large)
                    .background(
                        AppTheme.colors.background.secondary,
                        RoundedCornerShape(AppTheme.dimens.corners.medium)
                    )
                    .padding(
                        horizontal = AppTheme.dimens.spacing.medium,
                        vertical = AppTheme.dimens.spacing.small,
                    ),
                text = stringResource(R.string.pb_rent_end_hold_sum, it)
            )
        }

        // This button carries its own test id, distinct from the sheet's, so a lookup by that id
        // matches only the button.
        PrimaryButton(
            modifier = Modifier
                .padding(
                    top = AppTheme.dimens.spacing.extraLarge,
                    bottom = AppTheme.dimens.spacing.large,
                )
                .withTestId("PowerbankOrderSummaryButton"),
            text = stringResource(R.string.pb_rent_end_done),
            variant = ButtonVariant.DEFAULT,
            onClick = { onEvent(UiEvent.OnSuccessButtonClick) },
        )
    }
}


/**
 * Shared row layout for every receipt line. type defaults to NONE, so callers without a badge can
 * omit it.
 */
@Composable
private fun ReceiptItem(
    name: String,
    value: String,
    type: PbRentOrderResult.SubscriptionType = PbRentOrderResult.SubscriptionType.NONE,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight with fill = false lets a long name shrink to the space left over and ellipsize on
        // one line, so the value and icon on the right are never squeezed. A short name keeps its
        // natural width.
        Text(
            text = name,
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = AppTheme.dimens.spacing.itemGap),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body,
        )

        // The icon and value are grouped so spacedBy keeps a fixed gap between them, and the gap
        // only exists when an icon is drawn.
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppTheme.dimens.spacing.extraSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            when (type) {
                PbRentOrderResult.SubscriptionType.MTS -> {
                    // The MTS icon is sized as a square.
                    Image(
                        modifier = Modifier.size(AppTheme.dimens.iconSizes.medium),
                        painter = painterResource(R.drawable.ic_subscription_mts),
                        contentDescription = ""
                    )
                }

                PbRentOrderResult.SubscriptionType.PLUS -> {
                    // The PLUS icon sets only its height, so its width follows the drawable's own
                    // proportions instead of being forced square.
                    Image(
                        modifier = Modifier.height(AppTheme.dimens.iconSizes.medium),
                        painter = painterResource(R.drawable.ic_subscription_plus),
                        contentDescription = ""
                    )
                }

                // NONE draws nothing, leaving the value alone in the right-hand group.
                PbRentOrderResult.SubscriptionType.NONE -> Unit
            }

            Text(
                text = value,
                style = AppTheme.typography.body
            )
        }
    }
}
