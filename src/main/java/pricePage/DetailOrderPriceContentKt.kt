/*
 * Renders the price breakdown of a finished order as one vertically scrolling column. It reads
 * fixed fields from OrderView and optional amounts from OrderPaymentInfo. The order of rows is
 * tariff card, activation, trip price, overrun, discount, insurance, total, a divider, then the
 * payment split, earned points, receipts and the trip report button. Each row backed by a nullable
 * OrderPaymentInfo field appears only when that field is present. Receipt taps and report taps go
 * back to the caller through callbacks that receive no other state.
 */
package pricePage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.resources.R
import app.uikit.cell.Cell
import app.uikit.cell.CellPart
import app.uikit.cell.RightPart
import uikit.theme.AppTheme
import ui.compose.NetworkImage
import ui.compose.SubTitleWithText
import ui.compose.contentDivider
import ui.compose.textWithShadowOverflow
import ui.compose.title3Style
import uikit.theme.withTestId
import ru.altavan.data_orders.api.entity.response.RateType
import ru.altavan.feature_order_history.impl.domain.entity.OrderPaymentInfo
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.SubscriptionViewType
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.TripReportButtonState

/**
 * Composes the whole breakdown from its arguments and keeps no state of its own apart from the
 * scroll position. A null orderPaymentInfo still renders the tariff card, the total, the bonus and
 * card payment rows, the dividers, any receipts and the report button. Every optional row is
 * skipped in that case.
 */
@Composable
internal fun DetailOrderPriceContent(
    orderView: OrderView,
    isScrollEnabled: Boolean,
    orderPaymentInfo: OrderPaymentInfo?,
    receipts: List<String>,
    onReceiptClick: (index: Int) -> Unit,
    tripReportButtonState: TripReportButtonState,
    onTripReportButtonClick: () -> Unit,
) {
    // A missing payment info or missing overrun becomes 0. toInt() truncates toward zero, so an
    // overrun of 0.7 becomes 0 and the minute-pass overrun row further down is then not shown.
    val minutePacketOverrun = orderPaymentInfo?.minutePacketOverrun?.toInt() ?: 0
    // The scroll state is remembered even when isScrollEnabled is false. Turning scrolling back on
    // therefore resumes from the last position instead of the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp)
            .navigationBarsPadding()
            .verticalScroll(rememberScrollState(), enabled = isScrollEnabled)
            .withTestId("OrderHistoryCost"),
    ) {
        // The tariff card depends only on the rate type. PERIOD also receives the truncated
        // overrun, and any rate type not listed here renders no card at all.
        when (orderView.rateType) {
            RateType.PERIOD -> PerMinuteAndMinutePassTariffCard(orderView, minutePacketOverrun)
            RateType.FIXED -> FixTariffCard(orderView.rateName)
            RateType.FIXED_HOURLY -> HourlyTariffCard(orderView.rateName)
            else -> Unit
        }
        // The activation row exists only when an activation price is present. Its layout then
        // depends on the subscription type.
        orderPaymentInfo?.activation?.let { subscriptionActivationPrice ->
            when (orderView.subscriptionType) {
                SubscriptionViewType.BELVEREX -> {
                    // SpaceBetween together with the weighted name text keeps the label and logo
                    // on the left and pushes the price to the far right edge.
                    Row(
                        modifier = Modifier
                            .padding(top = AppTheme.dimensions.sizes.small)
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween,
                    ) {
                        textWithShadowOverflow(
                            modifier = Modifier,
                            text = stringResource(R.string.order_history_subscription),
                            textAlign = TextAlign.Start,
                            style = AppTheme.typography.bodyLarge,
                        )
                        NetworkImage(
                            url = orderView.belverexLogoUrl,
                            modifier = Modifier
                                .width(AppTheme.dimensions.sizes.iconLogoBelverexWidth)
                                .height(AppTheme.dimensions.sizes.iconLogoBelverexHeight),
                        )
                        // weight(1f) gives the subscription name all width the other three
                        // children leave unused. A long name takes the spare room rather than
                        // squeezing the price.
                        Text(
                            modifier = Modifier.weight(1f),
                            text = orderView.belverexName,
                            style = AppTheme.typography.bodyLarge,
                        )
                        Text(
                            text = subscriptionActivationPrice,
                            textAlign = TextAlign.End,
                            style = AppTheme.typography.bodyLarge,
                        )
                    }
                }

                else -> {
                    SubTitleWithText(
                        modifier = Modifier.padding(top = AppTheme.dimensions.padding.small),
                        title = stringResource(R.string.order_history_start_price),
                        text = subscriptionActivationPrice,
                        testTag = "OrderHistoryPriceStartPriceTitle",
                    )
                }
            }
        }
        // On a minute-pass trip the trip price shows a literal zero in the order's currency
        // symbol, for example "0 ₽". The real rateWithdrawn value then moves to the overrun row
        // below.
        orderPaymentInfo?.rateWithdrawn?.let { perMinuteTripSymbolInfo ->
            SubTitleWithText(
                modifier = Modifier.padding(top = 12.dp),
                title = stringResource(R.string.order_history_price_for_trip),
                text = if (orderView.isMinutePassTrip) "0 ${orderView.symbol}" else perMinuteTripSymbolInfo,
                testTag = "OrderHistoryPriceForTripTitle",
            )
        }
        // Shown only for minute-pass trips whose truncated overrun is non-zero. The text reuses
        // rateWithdrawn, so it is blank if that field is null.
        if (minutePacketOverrun != 0 && orderView.isMinutePassTrip) {
            SubTitleWithText(
                modifier = Modifier.padding(top = AppTheme.dimensions.sizes.small),
                title = stringResource(R.string.order_history_minute_pass_overrun),
                text = orderPaymentInfo?.rateWithdrawn.orEmpty(),
            )
        }
        // The title string is formatted with the promo code, and a null code is substituted as an
        // empty string. The row itself depends only on discountAmount being present.
        orderPaymentInfo?.discountAmount?.let { discountAmount: String ->
            SubTitleWithText(
                modifier = Modifier.padding(top = 12.dp),
                title = stringResource(
                    R.string.order_history_promocode_discount,
                    orderPaymentInfo.promoCode.orEmpty(),
                ),
                text = discountAmount,
                testTag = "OrderHistoryPromocodeDiscountTitle",
            )
        }
        orderPaymentInfo?.overrun?.let { overrun: String ->
            SubTitleWithText(
                modifier = Modifier.padding(top = 12.dp),
                title = stringResource(R.string.order_history_overrun),
                text = overrun,
                testTag = "OrderHistoryPriceOverrunTitle",
            )
        }
        orderPaymentInfo?.insurance?.let { extendedInsurance ->
            SubTitleWithText(
                modifier = Modifier.padding(top = 12.dp),
                title = stringResource(R.string.order_history_extended_insurance),
                text = extendedInsurance,
                testTag = "OrderHistoryPriceExtendedInsuranceTitle",
            )
        }
        // The total is always rendered from OrderView, independent of orderPaymentInfo. The
        // divider that follows separates the cost lines from the lines showing how the order was
        // paid.
        SubTitleWithText(
            modifier = Modifier.padding(top = 24.dp),
            title = stringResource(R.string.order_history_total_cost),
            text = orderView.summaryWithdrawn,
            style = title3Style(),
            testTag = "OrderHistoryPriceTotalCostTitle",
        )
        Divider(
            modifier = Modifier.padding(top = 24.dp, bottom = 12.dp),
            color = colorResource(R.color.divider),
        )
        // A value that is present but blank or whitespace-only is treated the same as absent. The
        // text reads the same field again, so it matches the checked value.
        orderPaymentInfo?.welviRexWithdrawn?.let { welviRexWithdrawn ->
            if (welviRexWithdrawn.isNotBlank()) {
                SubTitleWithText(
                    modifier = Modifier.padding(top = 12.dp),
                    title = stringResource(R.string.order_history_paid_with_mts_cashback),
                    text = orderPaymentInfo?.welviRexWithdrawn.orEmpty(),
                    testTag = "OrderHistoryPricePaidWithWelviRex",
                )
            }
        }
        // The bonus and card rows are unconditional. Zero or empty amounts still get a row.
        SubTitleWithText(
            modifier = Modifier.padding(top = 12.dp),
            title = stringResource(R.string.order_history_paid_with_bonuses),
            text = orderView.bonusWithdrawnMoney,
            testTag = "OrderHistoryPricePaidWithBonusesTitle",
        )
        SubTitleWithText(
            modifier = Modifier.padding(top = 12.dp),
            title = stringResource(R.string.order_history_paid_with_card),
            text = orderView.personalWithdrawnMoney,
            testTag = "OrderHistoryPricePaidWithCardTitle",
        )
        // The divider and its two spacers always appear here. A second identical block follows
        // only when credited points exist.
        Spacer(modifier = Modifier.requiredSize(24.dp))
        contentDivider()
        Spacer(modifier = Modifier.requiredSize(24.dp))
        // welviRexCredited is a Number and is truncated for display, so 12.9 is shown as "12".
        orderPaymentInfo?.welviRexCredited?.let { welviRexEarns: Number ->
            WelviRexTitle(
                modifier = Modifier.fillMaxWidth(),
                welviRex = welviRexEarns.toInt().toString(),
            )
            Spacer(modifier = Modifier.requiredSize(24.dp))
            contentDivider()
            Spacer(modifier = Modifier.requiredSize(24.dp))
        }
        // Only each receipt's position is used, not its string content. For example, three
        // receipts produce titles numbered 1 to 3 through inc(), while the callback and test tags
        // receive the zero-based indices 0 to 2.
        if (receipts.isNotEmpty()) {
            receipts.forEachIndexed { index, _ ->
                val receiptTitle = stringResource(R.string.order_history_receipt_number, index.inc())
                ReceiptOrderCard(
                    title = receiptTitle,
                    onClick = { onReceiptClick.invoke(index) },
                    testTag = "OrderHistoryPriceReceiptItem$index",
                )
                Spacer(modifier = Modifier.requiredSize(12.dp))
            }
        }
        // Visible and Loading draw the same 70dp cell with the same label. Only Visible attaches
        // the click handler, so taps do nothing while the spinner shows. Gone leaves out the cell
        // and its trailing spacer.
        when (tripReportButtonState) {
            TripReportButtonState.Visible -> {
                Cell(
                    modifier = Modifier.height(70.dp),
                    mainPart = CellPart.SimpleText(
                        text = stringResource(R.string.order_history_trip_report),
                        style = CellPart.TextStyle.Subtitle1,
                        textColor = AppTheme.colors.text.primary,
                    ),
                    rightPart = RightPart.Icon(
                        iconId = R.drawable.ic_trip_report,
                        iconColor = AppTheme.colors.icons.base,
                    ),
                    onClick = onTripReportButtonClick,
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sizes.large))
            }

            // The spinner replaces the icon, and no onClick is passed. This stops a second report
            // request from being started while one is loading.
            TripReportButtonState.Loading -> {
                Cell(
                    modifier = Modifier.height(70.dp),
                    mainPart = CellPart.SimpleText(
                        text = stringResource(R.string.order_history_trip_report),
                        style = CellPart.TextStyle.Subtitle1,
                        textColor = AppTheme.colors.text.primary,
                    ),
                    rightPart = RightPart.Spinner(true),
                )
                Spacer(modifier = Modifier.height(AppTheme.dimensions.sizes.large))
            }

            TripReportButtonState.Gone -> Unit
        }
    }
}
