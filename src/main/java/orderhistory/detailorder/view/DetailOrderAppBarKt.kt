/*
 * Renders the header of an order detail screen from one OrderView. An order type icon sits beside
 * a full-width row. The row's left column shows the start day and item number, and its right
 * column shows the withdrawn sum and a subscription icon. The order's culture decides two things:
 * the vertical alignment of those two columns, and whether the cost or the subscription icon comes
 * first in the right column. The UZ layout also draws the cost at 17 sp. The culture is checked in
 * two places, so both checks must agree for the layout to match the alignment.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import resources.R
import ru.altavan.data_orders.api.entity.response.CultureType
import ru.altavan.feature_order_history.impl.presentation.screens.detailOrder.entity.OrderView
import ui.compose.bodyStyle
import ui.compose.title3Style
import uikit.theme.withTestId

@Composable
fun DetailOrderAppBar(
    modifier: Modifier = Modifier,
    orderView: OrderView
) {
    // UZ orders put the subscription above the cost, so the details align to the bottom
    val alignment = remember(orderView.culture) {
        // The alignment is remembered with culture as the key, so it is recomputed only when the
        // culture changes. Any culture value that is not equal to CultureType.UZ.culture falls
        // through to Top.
        return@remember if (orderView.culture == CultureType.UZ.culture) {
            Alignment.Bottom
        } else {
            Alignment.Top
        }
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // This outer row is padded 20 dp on every side. The icon adds its own 10 dp start and 16
        // dp end padding.
        Row(
            modifier = Modifier.padding(20.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                modifier = Modifier
                    .padding(
                        start = 10.dp,
                        end = 16.dp
                    ),
                painter = painterResource(id = orderView.orderTypeIconRes),
                contentDescription = null
            )
            // fillMaxWidth combined with SpaceBetween pushes the date column to the start and the
            // cost column to the end. The remembered alignment then sets their vertical position
            // against each other.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = alignment
            ) {
                Column {
                    // The withTestId tags let tests locate these texts. The cost text carries the
                    // same id in both branches, so tests find it whichever culture applies.
                    Text(
                        modifier = Modifier.withTestId("OrderDetailTripDateTitle"),
                        textAlign = TextAlign.Start,
                        style = title3Style(),
                        text = orderView.startTimeDayOfMonth
                    )
                    Row(
                        modifier = Modifier.padding(top = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A null contentDescription leaves these images without a label for
                        // accessibility services.
                        Image(
                            painter = painterResource(id = orderView.orderNumberIconRes),
                            contentDescription = null
                        )
                        Text(
                            modifier = Modifier
                                .padding(start = 4.dp)
                                .withTestId("OrderDetailVehicleNumberTitle"),
                            style = bodyStyle(colorResource(id = R.color.orderNumberText)),
                            text = orderView.itemNumber
                        )
                    }
                }
                Column(horizontalAlignment = Alignment.End) {
                    // This repeats the check used for the alignment, so the two decisions stay
                    // tied to the same culture value.
                    if (orderView.culture == CultureType.UZ.culture) {
                        SubscriptionIcon(
                            Modifier.padding(top = 4.dp),
                            orderView.subscriptionType,
                            orderView.rateType,
                            orderView.belverexName,
                            orderView.belverexLogoUrl
                        )
                        // copy keeps every other property of title3Style and overrides only the
                        // font size, which shrinks the cost under the icon.
                        Text(
                            modifier = Modifier.withTestId("OrderDetailCostTitle"),
                            textAlign = TextAlign.Center,
                            style = title3Style().copy(fontSize = 17.sp),
                            text = orderView.summaryWithdrawn,
                        )
                    } else {
                        // For every other culture the cost comes first, at the unmodified
                        // title3Style size. The icon follows below it with a 4 dp top padding.
                        Text(
                            modifier = Modifier.withTestId("OrderDetailCostTitle"),
                            textAlign = TextAlign.Center,
                            style = title3Style(),
                            text = orderView.summaryWithdrawn,
                        )
                        SubscriptionIcon(
                            Modifier.padding(top = 4.dp),
                            orderView.subscriptionType,
                            orderView.rateType,
                            orderView.belverexName,
                            orderView.belverexLogoUrl
                        )
                    }
                }
            }
        }
    }
}
