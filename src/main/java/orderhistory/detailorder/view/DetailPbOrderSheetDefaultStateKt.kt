/*
 * Renders the scrollable default state of an order detail sheet: an app bar for the order, then a
 * rounded card with rent start and end times, withdrawal rows, an optional promo discount line, a
 * withdrawn-amount summary and one tappable card per receipt. Data flows one way from
 * DetailOrderState into private block builders, which lay out title/value pairs through
 * ReceiptItem. The only thing sent back is a receipt tap, reported through onEvent with that
 * receipt's index.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.material3.Text
import resources.ResourceIds
import app.ui.detail.DetailOrderEvent
import app.ui.detail.DetailOrderState
import pricePage.ReceiptOrderCard
import uikit.theme.AppTheme
import ui.theme.widgets.HorizontalDivider
import ru.altavan.feature_order_history.impl.domain.entity.OrderPaymentInfo
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView

/**
 * Top and content sections both draw the secondary background with rounded corners, bottom corners
 * on the app bar and top corners on the card, separated by an extra-large gap of the primary
 * background.
 */
@Composable
fun DetailPbOrderSheetDefaultState(
    modifier: Modifier = Modifier,
    state: DetailOrderState,
    onEvent: (DetailOrderEvent) -> Unit,
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.primary)
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Column is inline, so this return leaves the whole composable. Without an orderView the
        // outer column keeps its background and scroll but gets no children, not even the filler
        // spacer.
        val orderView = state.orderView ?: return
        DetailOrderAppBar(
            orderView = orderView,
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    AppTheme.colors.background.secondary,
                    RoundedCornerShape(
                        bottomEnd = AppTheme.dimens.corners.medium,
                        bottomStart = AppTheme.dimens.corners.medium,
                    )
                )
                .padding(bottom = AppTheme.dimens.spacing.extraLarge),
        )
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.extraLarge))
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    AppTheme.colors.background.secondary,
                    RoundedCornerShape(
                        topStart = AppTheme.dimens.corners.medium,
                        topEnd = AppTheme.dimens.corners.medium,
                    )
                )
                .padding(AppTheme.dimens.spacing.medium)
        ) {
            RentDurationBlock(orderView)
            HorizontalDivider()
            WithdrawalsBlock(state.withdrawals)

            // The small spacer is added whenever paymentInfo exists, even if no promo row follows.
            // The promo row needs paymentInfo, promoCode and discountAmount all non-null.
            state.paymentInfo?.let { paymentInfo ->
                Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))
                paymentInfo.promoCode?.let { promoCode ->
                    val code = stringResource(ResourceIds.orderPromoCode, promoCode)
                    paymentInfo.discountAmount?.let {
                        ReceiptItem(code, it)
                    }
                }
            }

            // Shown whenever paymentInfo is present, independent of the promo row above.
            state.paymentInfo?.let { SummaryBlock(it) }

            // An empty list becomes null and renders nothing. Titles count from 1, while the event
            // and test tag use the 0-based index: the third receipt has index 2, a title formatted
            // with 3 and the tag "OrderDetailPriceReceiptItem2".
            state.receiptUrls.ifEmpty { null }?.forEachIndexed { index, receiptURL ->
                val title =
                    stringResource(ResourceIds.orderReceiptTitle, index + 1)
                ReceiptOrderCard(
                    title = title,
                    onClick = { onEvent(DetailOrderEvent.OnReceiptClicked(index)) },
                    testTag = "OrderDetailPriceReceiptItem$index"
                )
                Spacer(modifier = Modifier.size(AppTheme.dimens.spacing.small))
            }
        }

        // Fills the rest of the sheet below the content with the card color
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f)
                .background(AppTheme.colors.background.secondary)
        )
    }
}

/**
 * Single label/value row used by every block in this sheet, with the label at the start and the
 * value pushed to the end.
 */
@Composable
private fun ReceiptItem(
    title: String,
    value: String,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f, false) lets the title take only the width it needs, at most what the value
        // leaves over. A long title is cut to one ellipsized line, and the value keeps its full
        // width.
        Text(
            modifier = Modifier
                .padding(end = AppTheme.dimens.spacing.extraLarge)
                .weight(1f, false),
            text = title,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = AppTheme.typography.body,
        )
        Text(
            text = value,
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Start and end rows take their values from orderView as preformatted strings. The trailing large
 * gap separates them from the divider the caller draws next.
 */
@Composable
private fun RentDurationBlock(
    orderView: OrderView
) {
    ReceiptItem(
        title = stringResource(ResourceIds.orderRentStart),
        value = orderView.startTime,
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))
    ReceiptItem(
        title = stringResource(ResourceIds.orderRentEnd),
        value = orderView.endTime,
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))
}

/**
 * A subtitle-style total row, then a divider, then bonus and personal rows. A null amount shows an
 * empty value but keeps its label.
 */
@Composable
private fun SummaryBlock(paymentInfo: OrderPaymentInfo) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppTheme.dimens.spacing.large),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(
            text = stringResource(ResourceIds.orderSummaryWithdrawn),
            style = AppTheme.typography.subtitle,
        )
        Text(
            text = paymentInfo.summaryWithdrawn ?: "",
            style = AppTheme.typography.subtitle,
        )
    }

    HorizontalDivider()
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))

    ReceiptItem(
        title = stringResource(ResourceIds.orderBonusWithdrawn),
        value = paymentInfo.bonusWithdrawn ?: "",
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))
    ReceiptItem(
        title = stringResource(ResourceIds.orderPersonalWithdrawn),
        value = paymentInfo.personalWithdrawn ?: "",
    )
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.large))
}

/**
 * Each row gets its own small gap on top of the leading one, so the first row sits two small gaps
 * below the divider. An empty list leaves only the single gap.
 */
@Composable
private fun WithdrawalsBlock(withdrawals: List<DetailOrderState.WithdrawalView>) {
    Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))
    withdrawals.forEach { withdrawal ->
        Spacer(modifier = Modifier.height(AppTheme.dimens.spacing.small))
        ReceiptItem(
            title = withdrawal.name,
            value = withdrawal.multipliedPrice
        )
    }
}
